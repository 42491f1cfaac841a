/*
 * Requests an SMS code with request type 4, passing the literal "default" in place of a typed
 * number. No input is checked first. While the request runs, the button is blank and disabled and
 * the progress bar shows. The callback restores them on the UI thread whatever the outcome. On
 * success it sends a what=1 message with arg1=60 to start the countdown.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecCheckBindFragment;

/**
 * 获取验证码的点击事件
 */
public class CheckBindSendCodeListener implements View.OnClickListener {

    public final PelriTecCheckBindFragment fragment;

    public CheckBindSendCodeListener(PelriTecCheckBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.codeInput.requestFocus();
        fragment.obtainCodeButton.setEnabled(false);
        fragment.obtainCodeButton.setText("");
        // The same "default" value is sent as mobile by CheckBindSubmitListener when the code is
        // checked.
        AccountApiClient.InstanceHolder.instance.requestSmsCode(
                "default",
                4, // 校验绑定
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
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.arg1 = 60;
                                    fragment.handler.sendMessage(msg);
                                } else {
                                    // On failure the server's message is shown, and the button
                                    // stays enabled with no countdown.
                                    ToastUtil.showToast(fragment.activity, result.getMsg());
                                }
                            }
                        });
                    }
                });
    }
}
