/*
 * On click, calls the shared AccountApiClient instance with the adapter's token and game id and
 * the chosen account's uid. On success it marks a phone login both in UserSession and in stored
 * preferences, then updates the current user. It then closes the account list unless that user is
 * a trial. On failure it shows the server's message and opens the phone login dialog, then also
 * closes the list.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBAccountListFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class GotoGameClickListener implements View.OnClickListener {

    public final UserAccount account;
    public final AccountListAdapter adapter;

    public GotoGameClickListener(AccountListAdapter adapter, UserAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        AccountApiClient.InstanceHolder.instance.requestUserAccounts(adapter.token, adapter.gameId, this.account.uid, new PelriTecHBAccountListFragment.AccountResultCallback() {
            @Override
            public void onResult(PelriTecResult result, PelriTecResponseParser parser) {
                if (result.isOK()) {
                    UserSession.phoneLogin = true;
                    ResourceUtil.putBoolean(UserSession.context, "isPhoneLogin", true);

                    // currentUser is read below, so updateUser must run first. Its login check shows
                    // the real-name dialog to a user without a real name.
                    PelriTecMainActivity.updateUser(adapter.activity, result, new Bundle());
                    // A trial user returns here and the account list stays open. Every other path,
                    // including failure, reaches the dismiss below.
                    if (UserSession.currentUser.isTrial()) {
                        return;
                    }
                } else {
                    ToastUtil.showToast(adapter.activity, result.getMsg());
                    PelriTecHBPhoneLoginFragment dialog = PelriTecHBPhoneLoginFragment.getInstance();
                    dialog.show(adapter.activity.getFragmentManager(), "PelriTecHBPhoneLoginFragment");
                }

                adapter.fragment.dismiss();
            }
        });
    }
}
