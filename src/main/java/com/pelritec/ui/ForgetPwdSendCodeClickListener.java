/*
 * Requests an SMS code for password recovery and hands a countdown start to the fragment's
 * handler. Once the fragment's name check passes, the code button is disabled and blanked while a
 * progress bar shows, and the request passes type 2, the same value the next-step listener uses
 * for verification. The callback moves to the UI thread, and there it restores the button and
 * hides the progress bar on every outcome. On success it shows a toast and sends message what 1
 * with arg1 60 to fragment.handler; on failure it shows the server message.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;

public class ForgetPwdSendCodeClickListener implements View.OnClickListener {
    public final PelriTecForgetPwdFragment fragment;

    public ForgetPwdSendCodeClickListener(PelriTecForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!PelriTecForgetPwdFragment.isUnameValid(fragment)) {
            ToastUtil.showToast(fragment.activity, fragment.hintMessage);
            fragment.phoneEdit.requestFocus();
            return;
        }
        // Focus moves to the code field as soon as the check passes, before the request is sent.
        fragment.verCodeEdit.requestFocus();
        fragment.getCodeButton.setEnabled(false);
        fragment.getCodeButton.setText("");
        fragment.progressBar.setVisibility(View.VISIBLE);

        AccountApiClient accountApiClient = AccountApiClient.InstanceHolder.instance;
        // The phone text is sent untrimmed here, while the verify step trims it.
        accountApiClient.requestSmsCode(fragment.phoneEdit.getText().toString(),
                2 , new ResultCallback() {
                    @Override
                    public void onResult(final PelriTecResult pelriTecResult, Bundle attachment) {
                        // The callback thread is not fixed by this code, and Android views must be
                        // changed on the UI thread, so the updates are posted there.
                        fragment.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.getCodeButton.setText("获取验证码");
                                // The button is re-enabled on both outcomes, so a failed request
                                // leaves it ready for another try.
                                fragment.getCodeButton.setEnabled(true);
                                fragment.progressBar.setVisibility(View.GONE);
                                if (pelriTecResult.isOK()) {
                                    ToastUtil.showToast(
                                            fragment.activity,
                                            fragment.getString(
                                                    ResourceUtil.getStringId(
                                                            fragment.activity,
                                                            "ly_forget_pwd_send_verification_code_suc")));

                                    // The message carries what 1 and a count of 60 in arg1 for the
                                    // fragment's handler to read.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.arg1 = 60;
                                    fragment.handler.sendMessage(msg);
                                } else {
                                    ToastUtil.showToast(
                                            fragment.activity,
                                            pelriTecResult.getMsg());
                                }
                            }
                        });
                    }
                });
    }
}
