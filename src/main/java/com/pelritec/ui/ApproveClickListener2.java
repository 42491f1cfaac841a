/*
 * Opens the real-name step from the user center. A trial account goes to the bind guide, and an
 * account whose identify value is "1" only gets a toast. Any other account gets the approve
 * dialog, with isTrialIndentify set first. Each dialog is shown through the activity's
 * getFragmentManager(), as BaseDialogFragment expects.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class ApproveClickListener2 implements View.OnClickListener {
    public final Activity activity;

    public ApproveClickListener2(PelriTecUserCenterFragment userCenterFragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        BaseDialogFragment fragment = null;
        if (UserSession.currentUser.isTrial()) {
            fragment = PelriTecApproveGuidebindFragment.getInstance();
            fragment.show(fragmentManager, "PelriTecApproveGuidebindFragment");
        } else {
            if (UserSession.currentUser.getIdentify().equals("1")) {
                ToastUtil.showToast(activity, "该账号已实名认证");
            } else {
                // The flag is set on the shared instance before show() so that the shown dialog
                // reads it.
                PelriTecApproveFragment.getInstance().isTrialIndentify = true;
                fragment = PelriTecApproveFragment.getInstance();
                fragment.show(fragmentManager, "PelriTecApproveFragment");
            }
        }
    }

}
