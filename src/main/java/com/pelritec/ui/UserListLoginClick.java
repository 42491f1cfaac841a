/*
 * Logs in with the user picked in the user-list fragment. It requests that user's accounts and, on
 * success, marks the session as a phone login and updates the user through PelriTecMainActivity.
 * On failure it shows the server message, closes the account list and opens phone login.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBAccountListFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBUserListFragment;

public class UserListLoginClick implements View.OnClickListener {

    public final PelriTecHBUserListFragment fragment;

    public UserListLoginClick(PelriTecHBUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Requests the accounts for the selected user's uid. Every non-trial outcome ends by
        // closing this list.
        AccountApiClient.InstanceHolder.instance.requestUserAccounts(fragment.subtitle, fragment.title, fragment.selectedUser.uid, new PelriTecHBAccountListFragment.AccountResultCallback() {
            @Override
            public void onResult(PelriTecResult result, PelriTecResponseParser parser) {
                if (result.isOK()) {
                    // The flag is set in memory and stored under isPhoneLogin before updateUser
                    // runs; updateUser gets an empty Bundle as args.
                    UserSession.phoneLogin = true;
                    ResourceUtil.putBoolean(UserSession.context, "isPhoneLogin", true);
                    PelriTecMainActivity.updateUser(fragment.activity, result, new Bundle());

                    // updateUser's login check shows the real-name dialog (实名认证) when the user has none.
                    if (UserSession.currentUser.isTrial()) {
                        return;
                    }
                    if (PelriTecHBAccountListFragment.getInstance().isAdded()) {
                        PelriTecHBAccountListFragment.getInstance().dismiss();
                    }
                } else {
                    ToastUtil.showToast(fragment.activity, result.getMsg());
                    if (PelriTecHBAccountListFragment.getInstance().isAdded()) {
                        PelriTecHBAccountListFragment.getInstance().dismiss();
                    }
                    PelriTecHBPhoneLoginFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecHBPhoneLoginFragment");
                }

                fragment.dismiss();
            }
        });
    }
}
