/*
 * Click handler for changing the password. Phone-login sessions get a refusal toast, trial
 * accounts are sent to the bind guide, and others get the reset-password dialog.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class ResetPwdClickListener implements View.OnClickListener{
    public final Activity activity;

    public ResetPwdClickListener(PelriTecUserCenterFragment userCenterFragment, Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UserSession.phoneLogin) {
            ToastUtil.showToast(activity, "手机号登录模式，不可修改密码");
        } else {
            boolean trial = UserSession.currentUser.isTrial();
            // The instance and the tag both come from the same trial flag, read once, so the tag
            // always names the dialog shown.
            BaseDialogFragment fragment = trial ?
                    PelriTecGuidebindFragment.getInstance() : PelriTecResetPwdFragment.getInstance();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragment.show(fragmentManager, trial ? "PelriTecGuidebindFragment" : "PelriTecResetPwdFragment");
        }
    }

}
