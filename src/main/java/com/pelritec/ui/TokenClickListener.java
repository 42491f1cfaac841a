package com.pelritec.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pelritec.sdk.PelriTecConstant;

/**
 * Sends the current session token to getIdentifyUrl, and ApproveDelegate handles the reply with the
 * activity. The pay context must be an Activity.
 */
public class TokenClickListener implements DialogInterface.OnClickListener {

    public final PayCheckRunnable owner;

    public TokenClickListener(PayCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayCallback callback = owner.callback;
        PelriTecGameProxy proxy = callback.proxy;
        Activity activity = (Activity) callback.context;
        Bundle bundle = new Bundle();
        bundle.putString("token", UserSession.currentUser.getToken());
        new HttpSender().send(PelriTecConstant.getIdentifyUrl, bundle, new ApproveDelegate(proxy, activity));
    }
}
