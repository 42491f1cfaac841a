/*
 * Opens the account list dialog over the fast-join fragment's activity when clicked, using the
 * instance returned by getInstance and the activity's fragment manager.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.game.view.AccountListFramentDialog;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class AccountListClickListener implements View.OnClickListener {
    public final PelriTecFastJoinFragment fragment;

    public AccountListClickListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AccountListFramentDialog accountListFramentDialog = AccountListFramentDialog.getInstance();
        // A null tag is passed, so the dialog cannot be found by tag afterwards.
        accountListFramentDialog.show(fragment.activity.getFragmentManager(),null
        );
    }
}
