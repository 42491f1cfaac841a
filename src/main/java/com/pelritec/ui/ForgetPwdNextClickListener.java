/*
 * Handles the next step of password recovery. It checks the name or phone field with the
 * fragment's own check and tests the verification code for blankness, then asks the server to
 * verify the SMS code. A failed check shows a toast and refocuses that field. A loading dialog
 * covers the request and is dismissed first in the callback. On success the phone and code go into
 * static fields of the main activity and the password-input dialog opens; on failure the server
 * message is shown, and this listener never dismisses the forgot-password dialog.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;

public class ForgetPwdNextClickListener implements View.OnClickListener {

    public final PelriTecForgetPwdFragment fragment;

    public ForgetPwdNextClickListener(PelriTecForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 检验验证码
     */
    @Override
    public void onClick(View v) {
        if (!PelriTecForgetPwdFragment.isUnameValid(fragment)) {
            // The toast shows whatever hintMessage holds on the fragment when the check runs.
            ToastUtil.showToast(fragment.activity , fragment.hintMessage);
            fragment.phoneEdit.requestFocus();
            return;
        }

        // Only blankness is tested here, and the server judges whether the code is right.
        if (ViewUtils.isBlank(fragment.verCodeEdit.getText().toString().trim())) {
            ToastUtil.showToast(fragment.activity,
                    fragment.getString(ResourceUtil.getStringId(fragment.activity,"ly_forget_pwd_invaild_ver_code")));
            fragment.verCodeEdit.requestFocus();
            return;
        }

        // The dialog comes from the factory method, and its cancelable setting is not changed
        // here.
        final LoadingDialog dialog = LoadingDialog.createLoadingDialog(fragment.activity);
        dialog.show();

        AccountApiClient accountApiClient = AccountApiClient.InstanceHolder.instance;
        // The trimmed field text is sent here, as it was checked. It is stored only after success.
        accountApiClient.requestSmsVerify(
                SobotStringUtils.getTrimmedText(fragment.phoneEdit),
                SobotStringUtils.getTrimmedText(fragment.verCodeEdit),
                2,
                new ResultCallback() {
                    @Override
                    public void onResult(PelriTecResult pelriTecResult, Bundle attachment) {
                        dialog.dismiss();
                        if (pelriTecResult.isOK()) {
                            // The fields are read again after the reply, so any edit made while
                            // the request ran is what gets stored.
                            PelriTecMainActivity.mLastVerPhone = 
                                    SobotStringUtils.getTrimmedText(fragment.phoneEdit);
                            PelriTecMainActivity.mLastVerCode = 
                                    SobotStringUtils.getTrimmedText(fragment.verCodeEdit);

                            PelriTecInputPwdFragment inputPwdFragment = PelriTecInputPwdFragment.getInstance();
                            // The password dialog uses the tag "PelriTecInputPwdFragment" on the
                            // activity's fragment manager.
                            inputPwdFragment.show(fragment.activity.getFragmentManager(), "PelriTecInputPwdFragment");
                        } else {
                            ToastUtil.showToast(fragment.activity, pelriTecResult.getMsg());
                        }
                    }
                });
    }
}
