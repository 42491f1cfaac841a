/*
 * Drives the resend countdown on the phone-login dialog. Each message with what 1 carries the
 * seconds left in arg1; the handler shows that number on the disabled button and posts the next
 * tick one second later. At zero it re-enables the button with the resend text.
 */
package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class CountdownHandler extends Handler
{
    public final PelriTecHBPhoneLoginFragment fragment;

    @Override
    public void handleMessage(Message msg)
    {
        if (1 == msg.what)
        {
            if (msg.arg1 >= 1)
            {
                fragment.getMsgText.setEnabled(false);
                fragment.getMsgText.setText(msg.arg1 + "s后重试");
                Message newMsg = Message.obtain();
                newMsg.what = 1;
                newMsg.arg1 = msg.arg1 - 1;
                // The next tick goes through the fragment's handler field. A start value of 60
                // shows 60 down to 1, one per second, then re-enables the button at 0.
                fragment.handler.sendMessageDelayed(newMsg, 1000);
            } else
            {
                fragment.getMsgText.setEnabled(true);
                fragment.getMsgText.setText(ResourceUtil.getStringId(fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }

    public CountdownHandler(PelriTecHBPhoneLoginFragment fragment, Looper looper)
    {
        super(looper);
        this.fragment=fragment;
    }
}
