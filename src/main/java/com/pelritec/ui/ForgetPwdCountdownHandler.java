/*
 * Drives the resend-code countdown. Each message with what 1 and arg1 seconds left disables the
 * button, shows the count and queues the next message one second later with arg1 minus one. At 0
 * the button is re-enabled with the resend text.
 */
package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;

/**
 * 倒计时处理器
 */
public class ForgetPwdCountdownHandler extends Handler
{
    public final PelriTecForgetPwdFragment fragment;

    public ForgetPwdCountdownHandler(final PelriTecForgetPwdFragment fragment, Looper looper)
    {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (1 == msg.what)
        {
            if (msg.arg1 >= 1)
            {
                fragment.getCodeButton.setEnabled(false);
                fragment.getCodeButton.setText(msg.arg1 + "s后重试");
                Message newMsg = new Message();
                newMsg.what = 1;
                newMsg.arg1 = msg.arg1 - 1;
                // The next tick goes through fragment.handler, not necessarily this instance.
                // Starting at 60 gives 60 labelled ticks before the reset on arg1 of 0.
                fragment.handler.sendMessageDelayed(newMsg, 1000);
            }
            else
            {
                fragment.getCodeButton.setEnabled(true);
                fragment.getCodeButton.setText(ResourceUtil.getStringId(fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
}
