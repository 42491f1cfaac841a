package com.pelritec.ui;

/**
 * Element type of AccountListFramentDialog.accountList: an account whose roles the list queries,
 * its name and its time in seconds, which the row shows as its creation time.
 */
public class AccountEntry {
    public String uid;
    public String uname;
    public String ts;
}
