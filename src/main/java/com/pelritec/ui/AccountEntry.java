package com.pelritec.ui;

/**
 * Element type of AccountListFramentDialog.accountList: an account whose roles the list queries.
 */
public class AccountEntry {
    public String uid;
}
