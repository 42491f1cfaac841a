/*
 * Handles a phone-login result and always closes the loading dialog first. On success it applies
 * the user data through updateUser and closes the phone-login dialog; on failure it shows the
 * server message and keeps that dialog open. Unlike LoginCallback, it has no other dialog to
 * close.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class PhoneLoginCallback extends ResultCallback
{
    public final PelriTecHBPhoneLoginFragment fragment;
    public final LoadingDialog dialog;

    @Override
    public void onResult(PelriTecResult result, Bundle data) {
        dialog.dismiss();
        if (result.isOK()) {
            PelriTecMainActivity.updateUser(fragment.activity, result, data);
            fragment.dismiss();

        } else {
            ToastUtil.showToast(fragment.activity, result.getMsg());
        }
    }

    public PhoneLoginCallback(PelriTecHBPhoneLoginFragment fragment, LoadingDialog dialog)
    {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
