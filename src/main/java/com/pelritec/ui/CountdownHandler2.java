/*
 * Drives the resend countdown on the unbind fragment's code button. A message with what 1 and arg1
 * seconds left updates the button, then schedules the next tick one second later. A count of zero
 * re-enables the button.
 */
package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class CountdownHandler2 extends Handler {
    private final PelriTecUnBindFragment unBindFragment;

    public CountdownHandler2(PelriTecUnBindFragment unBindFragment, Looper looper) {
        super(looper);
        this.unBindFragment = unBindFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            // Example: arg1 60 shows "60s后重试" and sends 59 after 1000 ms. This repeats until arg1
            // 0 restores the resend text and enables the button.
            if (msg.arg1 >= 1) {
                unBindFragment.obtainCodeButton.setEnabled(false);
                unBindFragment.obtainCodeButton.setText(msg.arg1 + "s后重试");

                Message message = new Message();
                message.what = 1;
                message.arg1 = msg.arg1 - 1;
                // The next tick goes through the fragment's handler field, not directly through
                // this instance.
                unBindFragment.handler.sendMessageDelayed(message, 1000);
            } else {
                unBindFragment.obtainCodeButton.setEnabled(true);
                unBindFragment.obtainCodeButton.setText(ResourceUtil.getStringId(unBindFragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
}
