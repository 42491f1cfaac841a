/*
 * Sends an SMS code request for the phone number typed in the phone-login fragment and, on
 * success, starts the resend countdown by sending a message to the fragment's handler. A blank
 * number stops before any request is made.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class PhoneCodeSendClick implements android.view.View.OnClickListener {

    public final PelriTecHBPhoneLoginFragment fragment;

    public PhoneCodeSendClick(PelriTecHBPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String phoneText = fragment.phoneEdit.getText().toString().trim();
        // Blank means empty after trim; the toast asks for a phone number and focus returns to the
        // phone field.
        if (ViewUtils.isBlank(phoneText)) {
            ToastUtil.showToast(fragment.activity, "请输入手机号");
            fragment.phoneEdit.requestFocus();
            return;
        }
        final String phone = SobotStringUtils.getTrimmedText(fragment.phoneEdit);
        CallbackWrapper callback = new CallbackWrapper(AccountApiClient.InstanceHolder.instance, new ResultCallback() {
            @Override
            public void onResult(PelriTecResult result, Bundle args) {
                if (result.isOK()) {
                    ToastUtil.showToast(fragment.activity, fragment.getString(ResourceUtil.getStringId(fragment.activity, "ly_forget_pwd_send_verification_code_suc")));
                    // 开始60秒重发倒计时
                    Message message = new Message();
                    message.what = 1;
                    // what 1 marks a countdown step and arg1 carries the seconds left, starting
                    // here from 60.
                    message.arg1 = 60;
                    fragment.handler.sendMessage(message);
                } else {
                    ToastUtil.showToast(fragment.activity, result.getMsg());
                }
            }
        });

        Bundle params = new Bundle();
        // Only uname is sent; no common parameters are added to this request.
        params.putString("uname", phone);

        HttpClient httpClient = new HttpClient();
        httpClient.post(PelriTecConstant.sendSmsUrl, params, callback);
    }
}
