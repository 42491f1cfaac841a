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

    public BindCountdownHandler(PelriTecBindFragment mFragment, Looper looper) {
        super(looper);
        this.fragment = mFragment;
    }

    /**
     * Only what == 1 is handled. While arg1 >= 1 the button stays disabled and shows the seconds
     * left.
     */
    public void handleMessage(Message paramMessage) {
        if (1 == paramMessage.what) {
            if (paramMessage.arg1 >= 1) {
                fragment.obtainCodeButton.setEnabled(false);
                String str = paramMessage.arg1 + "s后重试";
                fragment.obtainCodeButton.setText(str);
                Message localMessage = new Message();
                localMessage.what = 1;
                // Each tick re-posts arg1 - 1 through fragment.handler after 1 s. A start of 60
                // shows "60s" down to "1s", then re-enables about 60 s later.
                localMessage.arg1 = (-1 + paramMessage.arg1);
                fragment.handler.sendMessageDelayed(localMessage, 1000L);
            } else {
                fragment.obtainCodeButton.setEnabled(true);
                fragment.obtainCodeButton.setText(ResourceUtil.getStringId(
                        fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
}
