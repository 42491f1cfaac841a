/*
 * Runs on the UI thread after the guest phone-binding request returns. It closes the loading
 * dialog, then either applies the binding or shows the server message. GuestPwdCallback builds it
 * and supplies the dialog, the submitted phone as the user name, and the owning fragment.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;

public class BindResultRunnable implements Runnable
{
    public final GuestPwdCallback callback;
    public final PelriTecResult result;

    @Override
    public void run() {
        callback.dialog.dismiss();
        if (result.isOK()) {
            // The bound mobile comes from the last verified phone kept on the main activity.
            // Setting trial to 0 makes the session stop counting as a guest.
            UserSession.currentUser.setMobile(PelriTecMainActivity.mLastVerPhone);
            UserSession.currentUser.setIsTrial(0);
            ResourceUtil.putString(callback.listener.fragment.activity, "uname", callback.userName);
            UserSession.currentUser.setUserName(callback.userName);

            ToastUtil.showToast(callback.listener.fragment.activity,
                    callback.listener.fragment.getString(ResourceUtil.getStringId(callback.listener.fragment.activity, "ly_user_center_bind_phone_success")));

            // The session is logged out before the login dialog is shown, so the user signs in
            // again with the newly bound account.
            AccountStore.getInstance().logout(callback.listener.fragment.activity);

            // 显示登录界面
            PelriTecHBLoginFragment.getInstance().show(callback.listener.fragment.activity.getFragmentManager(), "PelriTecHBLoginFragment");

            // The guest-bind dialog is closed only when it is added, since it may not be showing.
            if(PelriTecGuestBindFragment.getInstance().isAdded())
                PelriTecGuestBindFragment.getInstance().dismiss();

            callback.listener.fragment.dismiss();
        } else {
            ToastUtil.showToast(callback.listener.fragment.activity, result.getMsg());
        }
    }

    public BindResultRunnable(GuestPwdCallback callback, PelriTecResult result)
    {
        this.callback=callback;
        this.result=result;
    }
}
