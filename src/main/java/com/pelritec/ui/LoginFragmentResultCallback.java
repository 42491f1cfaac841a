/*
 * The loading dialog is dismissed before either branch runs, and the login fragment is dismissed
 * after both, so neither stays open whatever the result. A successful result and its args go
 * unchanged to PelriTecMainActivity.updateUser.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecLoginFragment;

/**
 * Result of a login started from PelriTecLoginFragment. It closes the loading dialog, then either
 * stores the user or falls back to phone login.
 */
public class LoginFragmentResultCallback extends ResultCallback {

    public final LoadingDialog dialog;
    public final Activity activity;
    public final PelriTecLoginFragment loginFragment;

    public LoginFragmentResultCallback(PelriTecLoginFragment fragment, LoadingDialog dialog, Activity activity) {
        this.loginFragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onResult(PelriTecResult result, Bundle args) {
        dialog.dismiss();
        if (result.isOK()) {
            PelriTecMainActivity.updateUser(activity, result, args);
        } else {
            ToastUtil.showToast(activity, result.getMsg());
            // The shared phone-login instance is shown only when it is not already added, so a
            // repeated failure does not show it a second time; the toast with the server message
            // appears first either way.
            if (!PelriTecHBPhoneLoginFragment.getInstance().isAdded())
                PelriTecHBPhoneLoginFragment.getInstance().show(activity.getFragmentManager(), "PelriTecHBPhoneLoginFragment");
        }
        // Runs after either branch, so the login fragment also closes when login failed.
        loginFragment.dismiss();
    }
}
