/*
 * Binds a phone number by checking the phone and SMS code inputs, then calling the SMS-code login
 * with them. The result is handled on the UI thread. On success it stores the mobile, clears the
 * trial flag, logs the account out and shows the login dialog in place of the user center and this
 * fragment. On failure it shows the server message.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

/**
 * 绑定手机监听器
 */
public class BindPhoneClickListener implements View.OnClickListener
{
    public final PelriTecBindFragment fragment;

    public BindPhoneClickListener(final PelriTecBindFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The phone is checked before the code, and the first failure shows its prompt and focuses
        // that input.
        if (!PelriTecBindFragment.hasPhone(fragment))
        {
            ToastUtils.showToast(fragment.activity, fragment.defaultPrompt);
            fragment.phoneInput.requestFocus();
        }
        else if (SobotStringUtils.isTextBlank(fragment.codeInput))
        {
            ToastUtils.showToast(fragment.activity, fragment.getString(ResourceUtil.getStringId(fragment.activity, "ly_forget_pwd_invaild_ver_code")));
            fragment.codeInput.requestFocus();
        }
        else
        {
            final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(fragment.activity);
            loadingDialog.show();
            // The vToken is reset to empty before the request, so it stays cleared whatever the
            // result.
            UserSession.currentUser.setvToken("");
            // The second argument is an empty string and the fourth is null, while the phone and
            // code are read from the inputs at click time.
            AccountApiClient.InstanceHolder.instance.loginWithSmsCode(
                    fragment.phoneInput.getText().toString(), "", fragment.codeInput.getText().toString(), null, new ResultCallback()
                    {
                        @Override
                        public void onResult(final PelriTecResult result, Bundle data)
                        {
                            // The dialog and toast work is posted through runOnUiThread, which
                            // runs it at once if the callback is already on the UI thread.
                            fragment.activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    loadingDialog.dismiss();
                                    if (result.isOK())
                                    {
                                        // The phone input is read again when the result arrives,
                                        // so this stores whatever the field holds at that moment.
                                        UserSession.currentUser.setMobile(fragment.phoneInput.getText().toString());
                                        UserSession.currentUser.setIsTrial(0);
                                        ToastUtils.showToast(fragment.activity, fragment.getString(ResourceUtil.getStringId(fragment.activity, "ly_user_center_bind_phone_success")));
                                        // The account is logged out after the mobile and trial fields
                                        // are updated.
                                        AccountStore.getInstance().logout(fragment.activity);
                                        // The login dialog is shown before the user center and
                                        // this fragment are dismissed.
                                        PelriTecHBLoginFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecHBLoginFragment");
                                        // The isAdded check means dismiss is called only when the
                                        // user center is attached.
                                        if (PelriTecUserCenterFragment.getInstance().isAdded())
                                        {
                                            PelriTecUserCenterFragment.getInstance().dismiss();
                                        }
                                        fragment.dismiss();
                                    }
                                    else
                                    {
                                        // A failure shows result.getMsg() with no fallback text.
                                        ToastUtils.showToast(fragment.activity, result.getMsg());
                                    }
                                }
                            });
                        }
                    });
        }
    }
}
