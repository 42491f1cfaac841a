/*
 * Validates the reset-password form, then posts the user name, SMS code and MD5 of the new
 * password to the reset-by-phone endpoint. The current session token is added when one exists.
 * Checks run in order: user name, code, then password length. The first failure toasts, focuses
 * that field and sends nothing. A loading dialog covers the request. On success the result
 * callback logs out, shows the login dialog and closes the user center and this fragment.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class ResetPwdSubmitListener implements View.OnClickListener {
    private final PelriTecResetPwdFragment resetPwdFragment;

    public ResetPwdSubmitListener(PelriTecResetPwdFragment resetPwdFragment) {
        this.resetPwdFragment = resetPwdFragment;
    }

    @Override
    public void onClick(View view) {
        if (SobotStringUtils.isTextBlank(resetPwdFragment.userNameEdit)) {
            ToastUtil.showToast(resetPwdFragment.activity, "请输入注册的用户名");
            resetPwdFragment.userNameEdit.requestFocus();
            return;
        }
        if (SobotStringUtils.isTextBlank(resetPwdFragment.codeEdit)) {
            ToastUtil.showToast(resetPwdFragment.activity, "请输入验证码");
            resetPwdFragment.codeEdit.requestFocus();
            return;
        }
        String newPwd = SobotStringUtils.getTrimmedText(resetPwdFragment.newPwdEdit);

        // Bounds come from the current user's limits and are inclusive. With min 6 and max 20,
        // lengths 6 and 20 pass, and 5 and 21 are rejected.
        if (newPwd.length() < UserSession.currentUser.getUserLimit().getPwdLenMin() ||
                newPwd.length() > UserSession.currentUser.getUserLimit().getPwdLenMax()) {
            ToastUtil.showToast(resetPwdFragment.activity, "请输入6-20位新密码");
            resetPwdFragment.newPwdEdit.requestFocus();
            return;
        }
        // The dialog is final so the callback below can dismiss it whichever way the request ends.
        final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(resetPwdFragment.activity);
        loadingDialog.show();
        final AccountApiClient apiClient = AccountApiClient.InstanceHolder.instance;
        String smsCode = SobotStringUtils.getTrimmedText(resetPwdFragment.codeEdit);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, final Bundle data) {
                // The result may arrive off the UI thread, so the dialog, toasts and fragments are
                // touched inside runOnUiThread.
                resetPwdFragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (!result.isOK()) {
                            ToastUtil.showToast(resetPwdFragment.activity, result.getMsg());
                            return;
                        }
                        ToastUtil.showToast(resetPwdFragment.activity, resetPwdFragment.getString(ResourceUtil.getStringId(resetPwdFragment.activity, "ly_reset_pwd_success")));
                        // The session is cleared before the login dialog is shown.
                        AccountStore.getInstance().logout(resetPwdFragment.activity);
                        //回到登录页面
                        PelriTecHBLoginFragment.getInstance().show(resetPwdFragment.activity.getFragmentManager(), "PelriTecHBLoginFragment");

                        //退出个人中心
                        if (PelriTecUserCenterFragment.getInstance().isAdded()) {
                            PelriTecUserCenterFragment.getInstance().dismiss();
                        }
                        resetPwdFragment.dismiss();
                    }
                });
            }
        };

        String token = UserSession.currentUser.getToken();
        Bundle params = new Bundle();
        // The token is only sent when the session holds a non-blank one.
        if (!ViewUtils.isBlank(token)) {
            params.putString("token", token);
        }
        params.putString("uname", SobotStringUtils.getTrimmedText(resetPwdFragment.userNameEdit));
        params.putString("smscode", smsCode);
        // The new password is sent as its MD5 hash rather than as typed.
        params.putString("newpwd", ViewUtils.md5(newPwd));
        HttpClient httpClient = new HttpClient();
        // The response goes to an errno-based handler built from the shared API client and the
        // callback above.
        httpClient.post(PelriTecConstant.resetPwdByPhoneUrl, params, new ErrnoResultHandler(apiClient, callback));
    }
}
