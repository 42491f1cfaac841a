/*
 * Validates the username and password on the account login form, then requests a password login
 * behind a non-cancelable loading dialog. The length limits and prompts come from the current
 * user's limit settings, with built-in texts when the tips are empty. On success the username is
 * saved and the host activity updates the user. On failure the server message is shown.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

/**
 * 登录按钮 点击事件监听器
 */
public class LoginClickListener implements View.OnClickListener
{
    public final PelriTecAccountLoginFragment fragment;

    public LoginClickListener(PelriTecAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // 用户名校验
        if (SobotStringUtils.isTextBlank(fragment.phoneInput))
        {
            // A blank username stops here, and the server-supplied tip is preferred over the
            // default text.
            ToastUtils.showToast(fragment.activity, TextUtils.isEmpty(UserSession.currentUser.getUserLimit().getUnameTip()) ? "请输入用户名/邮箱" : UserSession.currentUser.getUserLimit().getUnameTip());
            return;
        }
        // 密码校验
        String passwd = fragment.pwdInput.getText().toString();
        // Both length bounds come from the current user's limits and are inclusive, so a password
        // exactly pwdLenMin or pwdLenMax long passes.
        boolean isValidPwd = !(StringUtils.isBlank(passwd)
                || passwd.length() < UserSession.currentUser.getUserLimit().getPwdLenMin()
                || passwd.length() > UserSession.currentUser.getUserLimit().getPwdLenMax());
        // With a minimum of 6 and a maximum of 20, a 5-character password fails and lengths 6
        // through 20 pass.
        if (!isValidPwd)
        {
            ToastUtils.showToast(fragment.activity, TextUtils.isEmpty(UserSession.currentUser.getUserLimit().getPwdTip()) ? "密码长度6到20位" : UserSession.currentUser.getUserLimit().getPwdTip());
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(fragment.activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The inputs are read again after validation, and these captured copies are what the
        // callback uses.
        final String uname = fragment.phoneInput.getText().toString();
        final String pwd = fragment.pwdInput.getText().toString();
        AccountApiClient.InstanceHolder.instance.requestPasswordLogin(uname, pwd, new ResultCallback()
        {
            @Override
            public void onResult(PelriTecResult result, Bundle data)
            {
                loadingDialog.dismiss();
                // On success the host activity is cast to PelriTecMainActivity, so any other host
                // would throw.
                if (result.isOK())
                {
                    // The username is saved under the key "uname" only on success.
                    ResourceUtil.putString(fragment.activity, "uname", uname);
                    ((PelriTecMainActivity) fragment.activity).updateUser(result, data);
                }
                else
                {
                    ToastUtils.showToast(fragment.activity, result.getMsg());
                }
            }
        });
    }
}
