/*
 * Click handler for the user center. A current user with a null or empty user name gets a toast
 * saying the account can't bind accounts, and any other user opens the shared
 * PelriTecUserCenterFragment.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class UserCenterClickListener implements View.OnClickListener {
    public final Activity activity;

    public UserCenterClickListener(AccountStore store, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(UserSession.currentUser.getUserName())) {
            ToastUtil.showToast(activity, "抱歉，此账号不支持绑定账号");
        } else {
            PelriTecUserCenterFragment.getInstance().show(activity.getFragmentManager(), "PelriTecUserCenterFragment");
        }
    }
}
