/*
 * Runnable that switches from the user center to the phone-login dialog. It keeps the fragment to
 * close and the activity whose fragment manager shows the new dialog.
 */
package com.pelritec.ui;

import android.app.Activity;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class PhoneLoginSwitchRunnable implements Runnable {

    public final PelriTecUserCenterFragment userCenterFragment;
    public final Activity activity;

    public PhoneLoginSwitchRunnable(PelriTecUserCenterFragment userCenterFragment, Activity activity) {
        this.userCenterFragment = userCenterFragment;
        this.activity = activity;
    }

    /**
     * Hides the float button and notifies the host with code 3 before opening phone login. The
     * user center closes last.
     */
    @Override
    public void run() {
        AccountStore.getInstance().hideFloatButton();
        IPelriTecCallBack callBack = PelriTecMainActivity.callBack;
        // The static host callback may be unset; then the notification is skipped and the switch
        // still happens.
        if (callBack != null) {
            callBack.callBack(3, null);
        }
        PelriTecHBPhoneLoginFragment.getInstance().show(activity.getFragmentManager(), "PelriTecHBPhoneLoginFragment");
        userCenterFragment.dismiss();

    }

}
