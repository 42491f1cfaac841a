/*
 * Handles a tap in a dialog list. The dialog closes, then fast login starts for the account string
 * at the tapped position.
 */
package com.pelritec.ui;

import android.content.DialogInterface;

import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

import java.util.List;

/**
 * 选中账号后快速登录
 */
public class AccountPickListener implements DialogInterface.OnClickListener {

    public final PelriTecFastJoinFragment fragment;
    public final List accounts;

    public AccountPickListener(PelriTecFastJoinFragment fragment, List accounts) {
        this.fragment = fragment;
        this.accounts = accounts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before login starts. The which argument is the index of the tapped
        // row, so accounts must hold Strings in the dialog's order or the cast fails.
        dialog.dismiss();
        PelriTecFastJoinFragment.startFastLogin(fragment, (String) accounts.get(which));
    }
}
