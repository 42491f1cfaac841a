/*
 * Handles a click on the fast-join screen's account dropdown: it opens the account chooser when
 * the fragment holds saved accounts, and otherwise starts fast login with no account.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class AccountDropdownClickListener implements View.OnClickListener {
    public final PelriTecFastJoinFragment fragment;

    public AccountDropdownClickListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null list and an empty list both fall through to fast login.
        if (fragment.accountList != null && fragment.accountList.size() > 0) {
            PelriTecFastJoinFragment.showAccountChooser(fragment, fragment.accountList);
            return;
        }
        PelriTecFastJoinFragment.startFastLogin(fragment, null);
    }
}
