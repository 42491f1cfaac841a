/*
 * Receives the server's answer to the logout request sent by AccountStore.logout. It ignores the
 * result and bundle and always posts LogoutRunnable to the activity's UI thread, so local sign-out
 * runs whether or not the server call succeeded.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

public class LogoutCallback extends ResultCallback {
    public final AccountStore accountStore;
    public final Activity activity;
    public final LoadingDialog dialog;

    public LogoutCallback(final AccountStore accountStore, final Activity activity,
                          final LoadingDialog loadingDialog) {
        this.accountStore= accountStore;
        this.activity = activity;
        this.dialog = loadingDialog;
    }

    @Override
    public void onResult(final PelriTecResult pelriTecResult, final Bundle bundle) {
        activity.runOnUiThread(new LogoutRunnable(this));
    }

}
