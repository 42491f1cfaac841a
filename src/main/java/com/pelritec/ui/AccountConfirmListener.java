/*
 * Confirms a chosen account: the details dialog's listener receives that dialog's bundle, then the
 * shared account list dialog and the details dialog both close.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.game.view.AccountDetailsFragmentDialog;
import com.pelritec.game.view.AccountListFramentDialog;

public class AccountConfirmListener implements View.OnClickListener {
    public final AccountDetailsFragmentDialog dialog;

    public AccountConfirmListener(AccountDetailsFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onItemClick(dialog.bundle);

        // The shared list dialog is only dismissed while it is attached.
        if (AccountListFramentDialog.getInstance().isAdded()) {
            AccountListFramentDialog.getInstance().dismiss();
        }
        this.dialog.dismiss();
    }
}
