/*
 * Drives the resend countdown of the reset-password fragment's send-code button, one message per
 * second, on the looper given to the constructor.
 */
package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;

public class ResetPwdCountdownHandler extends Handler {
    public final PelriTecResetPwdFragment fragment;

    public ResetPwdCountdownHandler(PelriTecResetPwdFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            // A step with n seconds left shows n and queues n-1 after 1000 ms to fragment.handler;
            // from 60 the label counts down to 1, and the message with 0 re-enables the button
            // with the resend text. Other what values are ignored.
            if (msg.arg1 >= 1) {
                fragment.sendCodeButton.setEnabled(false);
                fragment.sendCodeButton.setText(msg.arg1 + "s后重试");
                Message message = new Message();
                message.what = 1;
                message.arg1 = msg.arg1 - 1;
                fragment.handler.sendMessageDelayed(message, 1000);
            } else {
                fragment.sendCodeButton.setEnabled(true);
                fragment.sendCodeButton.setText(ResourceUtil.getStringId(fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
};
