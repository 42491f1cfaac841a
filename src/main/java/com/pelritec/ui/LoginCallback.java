/*
 * Handles a login result for the login dialog and always closes the loading dialog first. On
 * success it closes any added phone-login dialog, applies the user data through updateUser, and
 * dismisses the login dialog. On failure it shows the server message and leaves the dialog open
 * for another try. LoginGuestClickListener uses it for device login.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class LoginCallback extends ResultCallback
{
    public final PelriTecHBLoginFragment fragment;
    public final LoadingDialog dialog;

    @Override
    public void onResult(PelriTecResult result, Bundle data) {
        dialog.dismiss();
        if (result.isOK()) {
            if(PelriTecHBPhoneLoginFragment.getInstance().isAdded())
                PelriTecHBPhoneLoginFragment.getInstance().dismiss();
            PelriTecMainActivity.updateUser(fragment.activity, result, data);
            fragment.dismiss();

        } else {
            ToastUtil.showToast(fragment.activity, result.getMsg());
        }
    }

    public LoginCallback(PelriTecHBLoginFragment fragment, LoadingDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
