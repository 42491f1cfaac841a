/*
 * Opens the user-list dialog for the one account this listener was built with, passing along the
 * adapter's game id and token.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecHBUserListFragment;

public class AccountDetailClickListener implements View.OnClickListener {

    public final UserAccount account;
    public final AccountListAdapter adapter;

    public AccountDetailClickListener(AccountListAdapter adapter, UserAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        PelriTecHBUserListFragment dialog = PelriTecHBUserListFragment.getInstance();
        // Game id and token are read from the adapter when the click happens, not when the row was
        // bound.
        dialog.setData(this.account, adapter.gameId, adapter.token);
        dialog.show(adapter.activity.getFragmentManager(), null);
    }
}
