/*
 * Runs the resend countdown on the bind fragment's code button. Each what=1 message shows the
 * seconds left and queues the next message one second later through the fragment's handler. A
 * count of zero enables the button again.
 */
package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;

/**
 * 验证码倒计时
 */
public class BindCountdownHandler extends Handler {

    public final PelriTecBindFragment fragment;

    public BindCountdownHandler(PelriTecBindFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        // Example: arg1=60 shows 60s, then 59 down to 1, one per second. The message carrying 0
        // restores the resend label, so the button stays locked for about 60 seconds.
        if (1 == msg.what) {
            if (msg.arg1 >= 1) {
                fragment.obtainCodeButton.setEnabled(false);
                fragment.obtainCodeButton.setText(msg.arg1 + "s后重试");
                Message newMsg = new Message();
                newMsg.what = 1;
                newMsg.arg1 = (-1 + msg.arg1);
                fragment.handler.sendMessageDelayed(newMsg, 1000L);
            } else {
                fragment.obtainCodeButton.setEnabled(true);
                fragment.obtainCodeButton.setText(ResourceUtil.getStringId(
                        fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
}
