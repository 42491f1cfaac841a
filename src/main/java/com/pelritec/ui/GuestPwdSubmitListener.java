/*
 * Handles submit on the guest password dialog. It checks that a phone number is entered and that
 * the password length fits the current user's limits. It then logs in with the phone, the last SMS
 * code kept on the main activity, and the new password; GuestPwdCallback handles the result.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;

public class GuestPwdSubmitListener implements View.OnClickListener
{
    public final PelriTecGuestPwdFragment fragment;

    @Override
    public void onClick(View v) {
        String sPhone = SobotStringUtils.getTrimmedText(fragment.phoneEdit);

        boolean bBlank = ViewUtils.isBlank(fragment.phoneEdit.getText().toString().trim());
        // A blank phone shows the user-name tip from the limits instead of submitting.
        if(!bBlank)
        {
            boolean pwdValid = true;
            String pwd = SobotStringUtils.getTrimmedText(fragment.pwdEdit);
            // Both bounds are inclusive: with limits 6 and 20, a 5-character password is rejected,
            // while 6 or 20 characters pass.
            if(pwd.length()<UserSession.currentUser.getUserLimit().getPwdLenMin() || pwd.length()>
                    UserSession.currentUser.getUserLimit().getPwdLenMax())
                pwdValid = false;
            if(!pwdValid)
                ToastUtil.showToast(fragment.activity, UserSession.currentUser.getUserLimit().getPwdTip());
            else
            {
                LoadingDialog progressDlg = LoadingDialog.createLoadingDialog(fragment.activity);
                progressDlg.show();
                // The phone is passed to the callback as the user name to store once binding
                // succeeds.
                AccountApiClient.InstanceHolder.instance.loginWithSmsCode(null, sPhone,
                        PelriTecMainActivity.mLastVerCode, SobotStringUtils.getTrimmedText(fragment.pwdEdit),
                        new GuestPwdCallback(this, progressDlg, sPhone));
            }
        }
        else
        {
            String sTip =  UserSession.currentUser.getUserLimit().getUnameTip();
            ToastUtil.showToast(fragment.activity, sTip);
        }
     }

    public GuestPwdSubmitListener(final PelriTecGuestPwdFragment fragment)
    {
        this.fragment = fragment;
    }
}
