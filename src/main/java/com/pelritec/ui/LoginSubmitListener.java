/*
 * Submits account-and-password login from the login dialog. Both fields are trimmed and must be
 * non-blank, then a non-cancelable loading dialog covers the request. On success it closes any
 * added phone-login dialog, stores the account under "uname", applies the result through
 * updateUser, and dismisses the login dialog. On failure it shows the server message and keeps the
 * form.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class LoginSubmitListener implements View.OnClickListener
{
    public final PelriTecHBLoginFragment fragment;

    @Override
    public void onClick(View v) {
        final String account = SobotStringUtils.getTrimmedText(fragment.phoneEdit);
        String pwd = SobotStringUtils.getTrimmedText(fragment.pwdEdit);
        // The account is checked before the password, so when both are empty only the account
        // field gets focus and one toast appears.
        if(ViewUtils.isBlank(account)) {
            ToastUtil.showToast(fragment.activity, "请先填写缺失信息");
            fragment.phoneEdit.requestFocus();
            return;
        }
        if(ViewUtils.isBlank(pwd)) {
            ToastUtil.showToast(fragment.activity, "请先填写缺失信息");
            fragment.pwdEdit.requestFocus();
            return;
        }
        // Being non-cancelable, the dialog stays until the callback dismisses it.
        final LoadingDialog dialog = new LoadingDialog(fragment.activity);
        dialog.setCancelable(false);
        dialog.show();
        AccountApiClient.InstanceHolder.instance.requestPasswordLogin(account, pwd, new ResultCallback() {
            @Override
            public void onResult(PelriTecResult result, Bundle data) {
                dialog.dismiss();
                if (result.isOK()) {
                //记录登陆成功的账到缓存,如果账号登陆登陆成功，结束本次
                    if(PelriTecHBPhoneLoginFragment.getInstance().isAdded())
                        PelriTecHBPhoneLoginFragment.getInstance().dismiss();

                    // The trimmed account that was sent is cached before updateUser applies the
                    // session data.
                    ResourceUtil.putString(fragment.activity, "uname", account);
                    PelriTecMainActivity.updateUser(fragment.activity, result, data);
                    fragment.dismiss();
                } else
                    ToastUtil.showToast(fragment.activity, result.getMsg());
            }
        });
    }

    public LoginSubmitListener(final PelriTecHBLoginFragment fragment)
    {
        this.fragment = fragment;
    }
}
