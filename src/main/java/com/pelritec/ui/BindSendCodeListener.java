/*
 * Requests an SMS code for the phone number on the bind fragment, using request type 1. While the
 * request runs, the button is blank and disabled and the progress bar shows. The callback restores
 * them on the UI thread whatever the outcome. On success it starts the countdown by sending a
 * what=1 message to the fragment's handler, which disables the button again.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;

/**
 * 获取验证码的点击事件
 */
public class BindSendCodeListener implements View.OnClickListener {

    public final PelriTecBindFragment fragment;

    public BindSendCodeListener(PelriTecBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a phone number no request is made. The prompt is shown and focus goes back to
        // the phone field.
        if (!PelriTecBindFragment.hasPhone(fragment)) {
            ToastUtil.showToast(fragment.activity, fragment.defaultPrompt);
            fragment.phoneInput.requestFocus();
            return;
        }
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.codeInput.requestFocus();
        fragment.obtainCodeButton.setEnabled(false);
        fragment.obtainCodeButton.setText("");
        AccountApiClient.InstanceHolder.instance.requestSmsCode(
                fragment.phoneInput.getText().toString(),
                1,
                new ResultCallback() {
                    @Override
                    public void onResult(final PelriTecResult result, Bundle data) {
                        fragment.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.obtainCodeButton.setText("获取验证码");
                                fragment.obtainCodeButton.setEnabled(true);
                                fragment.progressBar.setVisibility(View.GONE);
                                if (result.isOK()) {
                                    ToastUtil.showToast(fragment.activity, fragment
                                            .getString(ResourceUtil.getStringId(
                                                    fragment.activity,
                                                    "ly_forget_pwd_send_verification_code_suc")));
                                    Message message = new Message();
                                    message.what = 1;
                                    // arg1 is the starting count. BindCountdownHandler treats it
                                    // as seconds and ticks once per second.
                                    message.arg1 = 60;
                                    fragment.handler.sendMessage(message);
                                } else {
                                    // On failure the server's message is shown as it is, and the
                                    // button stays enabled with no countdown.
                                    ToastUtil.showToast(fragment.activity, result.getMsg());
                                }
                            }
                        });
                    }
                });
    }
}
