/*
 * Click handler that closes the account details dialog it was built with, leaving any other open
 * dialog in place.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.game.view.AccountDetailsFragmentDialog;

public class AccountCancelListener implements View.OnClickListener {
    public final AccountDetailsFragmentDialog dialog;

    public AccountCancelListener(AccountDetailsFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
