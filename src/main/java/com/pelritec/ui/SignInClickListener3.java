/*
 * Handles the register button. It checks the agreement box, then the user name and password
 * lengths against the current user's limits. It then either hands the credentials to the approval
 * dialog or registers directly. Direct registration posts the name, MD5 password, empty email,
 * mobile and gender, local IP, common params, SDK version and platform. A non-cancelable loading
 * dialog covers the request. On success it saves the name, updates the user, and closes the login
 * and sign-in dialogs.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.game.model.SGConst;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

public class SignInClickListener3 implements View.OnClickListener {
    private final PelriTecSignInFragment signInFragment;

    public SignInClickListener3(PelriTecSignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onClick(View view) {
        // An unchecked agreement stops the click before any field is validated.
        if (!signInFragment.agreementCheckBox.isChecked()) {
            ToastUtil.showToast(signInFragment.activity, signInFragment.getString(ResourceUtil.getStringId(signInFragment.activity, "ly_sign_uncheck_agreement")));
            return;
        }
        String uname = SobotStringUtils.getTrimmedText(signInFragment.accountInput);
        // A blank name fails whatever the limits are. Otherwise both bounds are inclusive: with
        // min 6, a 5-character name is rejected.
        Boolean isVaildUserName = !ViewUtils.isBlank(uname) && uname.length() >= UserSession.currentUser.getUserLimit().getUnameLenMin() &&
                uname.length() <= UserSession.currentUser.getUserLimit().getUnameLenMax();
        if (!isVaildUserName) {
            ToastUtil.showToast(signInFragment.activity, signInFragment.usernameHint);
            signInFragment.accountInput.requestFocus();
            return;
        }
        String password = SobotStringUtils.getTrimmedText(signInFragment.passwordInput);
        Boolean isVaildPwd = !ViewUtils.isBlank(password) && password.length() >= UserSession.currentUser.getUserLimit().getPwdLenMin() &&
                password.length() <= UserSession.currentUser.getUserLimit().getPwdLenMax();
        if (!isVaildPwd) {
            ToastUtil.showToast(signInFragment.activity, signInFragment.passwordHint);
            signInFragment.passwordInput.requestFocus();
            return;
        }


        // The name is held in a final local so the callback can save it after registration
        // succeeds.
        final String userName = SobotStringUtils.getTrimmedText(signInFragment.accountInput);
        password = SobotStringUtils.getTrimmedText(signInFragment.passwordInput);

        if (UserSession.approveRequired) {
            // The approval fragment receives the name and the unhashed password through its static
            // fields, and registration is left to that dialog.
            PelriTecApproveFragment.uName = userName;
            PelriTecApproveFragment.uPwd = password;

            PelriTecApproveFragment.getInstance().isTrialIndentify = false;
            PelriTecApproveFragment.getInstance().show(signInFragment.activity.getFragmentManager(),"PelriTecApproveFragment");
        } else {
            final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(signInFragment.activity);
            // The dialog cannot be cancelled, so it stays until the callback dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            final AccountApiClient apiClient = AccountApiClient.InstanceHolder.instance;
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(PelriTecResult result, Bundle data) {
                    // The dialog is dismissed first so it closes on both success and failure.
                    loadingDialog.dismiss();
                    if (!result.isOK()) {
                        ToastUtil.showToast(signInFragment.activity, result.getMsg());
                        return;
                    }

                    // The registered name is stored under the key "uname".
                    ResourceUtil.putString(signInFragment.activity, "uname", userName);
                    ToastUtil.showToast(signInFragment.activity, signInFragment.getString(ResourceUtil.getStringId(signInFragment.activity, "ly_unbind_tip")));
                    PelriTecMainActivity.updateUser(signInFragment.activity, result, data);

                    // The login dialog is dismissed only when it is currently added.
                    if (PelriTecHBLoginFragment.getInstance().isAdded()) {
                        PelriTecHBLoginFragment.getInstance().dismiss();
                    }
                    signInFragment.dismiss();
                }
            };
            // Hashing happens only in this direct-registration branch.
            password = ViewUtils.md5(password);
            String mobile = "";
            String email = "";
            String regip = DeviceInfo2.getLocalIpAddress(true);
            String gender = "";
            Bundle args = new Bundle();
            args.putString("uname", userName);
            args.putString("password", password);
            args.putString("email", email);
            args.putString("mobile", mobile);
            args.putString("gender", gender);
            args.putString("regip", regip);
            // Common params are added before sdkVersion and sdk_platform. Bundle.putString
            // replaces existing keys, so those two values win over any common param of the same
            // name.
            apiClient.addCommonParams(args);
            args.putString("sdkVersion", SGConst.SDK_VERSIOND);//sdkversion
            args.putString("sdk_platform", "Android");//平台
            HttpClient httpClient = new HttpClient();
            httpClient.post(PelriTecConstant.userRegUrl, args, new AuthResultHandler(apiClient, callback));

        }
    }
}
