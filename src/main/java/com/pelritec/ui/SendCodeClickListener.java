/*
 * Requests an SMS code for the unbind fragment's phone number. While the request runs, the code
 * button is disabled and blank and the progress bar is visible. The callback runs on the UI thread
 * and restores both, then reports the result. On success it sends a what 1, arg1 60 message to the
 * fragment's handler, which starts the resend countdown.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class SendCodeClickListener implements View.OnClickListener {
    private final PelriTecUnBindFragment unBindFragment;

    public SendCodeClickListener(PelriTecUnBindFragment unBindFragment) {
        this.unBindFragment = unBindFragment;
    }

    @Override
    public void onClick(View view) {
        // An invalid phone shows the fragment's hint and refocuses the phone field without making
        // any request.
        if (!PelriTecUnBindFragment.hasPhoneText(unBindFragment)) {
            ToastUtil.showToast(unBindFragment.activity,unBindFragment.hint);
            unBindFragment.phoneInput.requestFocus();
            return;
        }

        unBindFragment.progressBar.setVisibility(View.VISIBLE);
        // Focus moves to the code field so the user can type the code as soon as it arrives.
        unBindFragment.codeInput.requestFocus();
        unBindFragment.obtainCodeButton.setEnabled(false);
        unBindFragment.obtainCodeButton.setText("");

        AccountApiClient apiClient = AccountApiClient.InstanceHolder.instance;
        apiClient.requestSmsCode(unBindFragment.phoneInput.getText().toString(), 3, new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                unBindFragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button is restored before the result is checked, so it is usable
                        // again after a failure. On success the countdown immediately disables it
                        // again.
                        unBindFragment.obtainCodeButton.setText("获取验证码");
                        unBindFragment.obtainCodeButton.setEnabled(true);
                        unBindFragment.progressBar.setVisibility(View.GONE);
                        if (!result.isOK()) {
                            ToastUtil.showToast(unBindFragment.activity, result.getMsg());
                            return;
                        }

                        ToastUtil.showToast(unBindFragment.activity, unBindFragment.getString(ResourceUtil.getStringId(unBindFragment.activity,"ly_forget_pwd_send_verification_code_suc")));

                        Message message = new Message();
                        message.what = 1;
                        // 60 is the starting second count that the countdown handler decrements
                        // once per second.
                        message.arg1 = 60;
                        unBindFragment.handler.sendMessage(message);
                    }
                });

            }
        });
    }
}
