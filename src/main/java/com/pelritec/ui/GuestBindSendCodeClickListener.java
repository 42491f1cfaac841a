/*
 * Requests an SMS code for guest phone binding. If hasPhoneInput fails, the hint is shown and the
 * phone field is refocused. Otherwise the code button is disabled and blanked, a progress bar
 * shows, and the request goes out with type 1. The callback switches to the UI thread, where it
 * restores the button text and enablement and hides the progress bar on every outcome. On success
 * a toast shows and message what 1, arg1 60 goes to fragment.handler; on failure the server
 * message is shown.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

public class GuestBindSendCodeClickListener implements View.OnClickListener {
    public final PelriTecGuestBindFragment fragment;

    public GuestBindSendCodeClickListener(PelriTecGuestBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!PelriTecGuestBindFragment.hasPhoneInput(fragment)) {
            ToastUtil.showToast(fragment.activity, fragment.hintMessage);
            fragment.phoneEdit.requestFocus();
            return;
        }
        // Focus moves to the code field before the request, and the empty label leaves the
        // progress bar as the only sign of waiting.
        fragment.verCodeEdit.requestFocus();
        fragment.getCodeButton.setEnabled(false);
        fragment.getCodeButton.setText("");
        fragment.progressBar.setVisibility(View.VISIBLE);

        AccountApiClient accountApiClient = AccountApiClient.InstanceHolder.instance;
        // The phone text is sent as typed, without trimming, and type 1 here differs from the 2
        // used for password recovery.
        accountApiClient.requestSmsCode(
                fragment.phoneEdit.getText().toString(),
                1, new ResultCallback() {
                    @Override
                    public void onResult(final PelriTecResult pelriTecResult, Bundle attachment) {
                        fragment.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label and enablement come back before the result is checked,
                                // so a failed request leaves the button usable.
                                fragment.getCodeButton.setText("获取验证码");
                                fragment.getCodeButton.setEnabled(true);
                                fragment.progressBar.setVisibility(View.GONE);
                                if (pelriTecResult.isOK()) {
                                    ToastUtil.showToast(fragment.activity,
                                        fragment.getString(ResourceUtil.getStringId(
                                                fragment.activity, "ly_forget_pwd_send_verification_code_suc")));

                                    // In the form GuestBindCountdownHandler reads, 60 gives a
                                    // "60s" label that drops by one each second until the button
                                    // is enabled again.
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
