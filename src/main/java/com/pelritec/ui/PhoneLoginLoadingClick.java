/*
 * Starts a device login from the phone-login fragment behind a loading dialog, and hands both the
 * fragment and the dialog to PhoneLoginCallback for the result.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class PhoneLoginLoadingClick implements android.view.View.OnClickListener {

    public final PelriTecHBPhoneLoginFragment fragment;

    public PhoneLoginLoadingClick(PelriTecHBPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final LoadingDialog dialog = LoadingDialog.createLoadingDialog(fragment.activity);
        // Not cancelable, so the back key cannot close the dialog while the request runs.
        dialog.setCancelable(false);
        dialog.show();
        AccountApiClient.InstanceHolder.instance.requestDeviceLogin(null, new PhoneLoginCallback(fragment, dialog));
    }
}
