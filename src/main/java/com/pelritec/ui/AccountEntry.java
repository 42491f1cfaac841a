package com.pelritec.ui;

/**
 * Element type of AccountListFramentDialog.accountList; no caller reads its fields.
 */
public class AccountEntry {
}
