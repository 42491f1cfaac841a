/*
 * Starts a device login from the login dialog. A non-cancelable loading dialog covers the screen
 * until LoginCallback dismisses it, which blocks a second tap while the request is pending.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;

public class LoginGuestClickListener implements View.OnClickListener
{
    public final PelriTecHBLoginFragment fragment;

    @Override
    public void onClick(View v) {
        final LoadingDialog dialog = LoadingDialog.createLoadingDialog(fragment.activity);
        dialog.setCancelable(false);
        dialog.show();
        AccountApiClient.InstanceHolder.instance.requestDeviceLogin(null,
                new LoginCallback(fragment, dialog));

    }

    public LoginGuestClickListener(final PelriTecHBLoginFragment fragment)
    {
        this.fragment = fragment;
    }
}
