/*
 * Runs a per-second countdown on the guest-binding code button. Message what 1 carries the seconds
 * left in arg1. While that value is at least 1, the button stays disabled and shows the count, and
 * a message holding one less is sent through fragment.handler after 1000 ms. At 0 or below the
 * button is enabled with the resend text, and other what values are ignored.
 */
package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

public class GuestBindCountdownHandler extends Handler {

    public final PelriTecGuestBindFragment fragment;

    public GuestBindCountdownHandler(PelriTecGuestBindFragment fragment,
                                     Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            if (msg.arg1 >= 1) {
                fragment.getCodeButton.setEnabled(false);
                fragment.getCodeButton.setText(msg.arg1 + "s后重试");
                Message newMsg = new Message();
                newMsg.what = 1;
                newMsg.arg1 = msg.arg1 - 1;
                // Example: arg1 60 shows "60s后重试", then 59 a second later, down to 1; the next
                // message carries 0 and ends the countdown after about 60 seconds.
                fragment.handler.sendMessageDelayed(newMsg, 1000L);
            } else {
                fragment.getCodeButton.setEnabled(true);
                // setText receives a resource id here, so the button shows that string resource.
                fragment.getCodeButton.setText(ResourceUtil.getStringId(
                        fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
}
