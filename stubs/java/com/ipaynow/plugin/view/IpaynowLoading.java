package com.ipaynow.plugin.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the iPayNow plugin's loading view: iPayNow is not here. A progress dialog that
 * shows the message it was given.
 */
public class IpaynowLoading {

    public final ProgressDialog dialog;

    public IpaynowLoading(Context context) {
        dialog = new ProgressDialog(context);
    }

    public void setLoadingMsg(String msg) {
        dialog.setMessage(msg);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
