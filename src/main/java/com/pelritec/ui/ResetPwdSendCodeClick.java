/*
 * Posts a reset-password SMS request and manages the send-code button around it: disabled with a
 * progress spinner while the request runs, restored when the result arrives, and given to the
 * fragment's handler for the countdown on success.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;

/**
 * Send-code button of the reset-password dialog. The text of userNameEdit is sent as uname.
 */
public class ResetPwdSendCodeClick implements android.view.View.OnClickListener {

    public final PelriTecResetPwdFragment fragment;

    public ResetPwdSendCodeClick(PelriTecResetPwdFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A blank userNameEdit shows userNameHint and focuses that field. No request is sent.
		if (SobotStringUtils.isTextBlank(fragment.userNameEdit)) {
            ToastUtil.showToast(fragment.activity, fragment.userNameHint);
            fragment.userNameEdit.requestFocus();
			return;
		}

        fragment.codeProgress.setVisibility(View.VISIBLE);
        fragment.codeEdit.requestFocus();

        // Disabling and clearing the button before the request keeps a second tap from sending
        // another request while this one is pending.
        fragment.sendCodeButton.setEnabled(false);
        fragment.sendCodeButton.setText("");

        final AccountApiClient client = AccountApiClient.InstanceHolder.instance;
        // The user name is taken as typed, without trimming.
        final String userName = fragment.userNameEdit.getText().toString();

        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(PelriTecResult result, Bundle args) {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label, button and spinner are reset first whatever the outcome; on
                        // success the countdown message then takes the button over again.
                        fragment.sendCodeButton.setText("获取验证码");
                        fragment.sendCodeButton.setEnabled(true);
                        fragment.codeProgress.setVisibility(View.GONE);

                        if (result.isOK()) {
                            ToastUtil.showToast(fragment.activity, fragment.getString(ResourceUtil.getStringId(fragment.activity, "ly_forget_pwd_send_verification_code_suc")));
                            // 开始60秒重发倒计时
                            Message message = new Message();
                            // what 1 and arg1 60 match the step format ResetPwdCountdownHandler
                            // reads: what 1, with the seconds left in arg1.
                            message.what = 1;
                            message.arg1 = 60;
                            fragment.handler.sendMessage(message);
                        } else {
                            ToastUtil.showToast(fragment.activity, result.getMsg());
                        }
                    }
                });

            }
        };

        String url = PelriTecConstant.sendRestPwdSmsAltUrl;

        Bundle params = new Bundle();
        params.putString("uname", userName);

        HttpClient httpClient = new HttpClient();
        CallbackWrapper2 handler = new CallbackWrapper2(client, callback);
        httpClient.postWithHandler(url, params, handler);
    }
}
