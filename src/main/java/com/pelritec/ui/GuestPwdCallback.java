/*
 * Receives the guest phone-binding result and clears the fragment's saved cid only on success. It
 * then hands all UI work to BindResultRunnable through runOnUiThread, so this method need not run
 * on the UI thread.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;

public class GuestPwdCallback extends ResultCallback
{
    public final GuestPwdSubmitListener listener;
    public final LoadingDialog dialog;
    public final String userName;

    @Override
    public void onResult(PelriTecResult result, Bundle data) {
        if (result.isOK()) {
            // The cid is cleared on the delivering thread, before the UI update is queued.
            PelriTecGuestPwdFragment.clearSavedCid(listener.fragment);
        }
        listener.fragment.activity.runOnUiThread(new BindResultRunnable(this, result));
    }

    public GuestPwdCallback(GuestPwdSubmitListener listener, LoadingDialog dialog, String userName)
    {
        this.listener=listener;
        this.dialog=dialog;
        this.userName = userName;
    }
}
