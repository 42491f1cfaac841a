/*
 * Handles the submit tap of the input-password fragment. It checks the new password against the
 * current user's length limits and then against the confirm field, and only after both pass does
 * it post a reset request behind a loading dialog. A rejected input therefore never opens the
 * dialog. On success the forget-password and input-password dialogs close and the login dialog's
 * onStart runs again; on failure only a toast with the server message shows.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;

public class InputPwdSubmitClick implements android.view.View.OnClickListener {

    public final PelriTecInputPwdFragment fragment;

    public InputPwdSubmitClick(PelriTecInputPwdFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        String newPwd = SobotStringUtils.getTrimmedText(fragment.pwdEdit);
        // Length bounds come from currentUser.getUserLimit(); with a minimum of 6 and a maximum of
        // 20, a 5-character entry fails here and a 20-character one passes.
        boolean isPwdValid = !ViewUtils.isBlank(newPwd) && newPwd.length() >= UserSession.currentUser.getUserLimit().getPwdLenMin() && newPwd.length() <= UserSession.currentUser.getUserLimit().getPwdLenMax();
		if (!isPwdValid) {
			ToastUtil.showToast(fragment.activity, "请输入6—20位新密码");
			return;
		}
		// The password field's text is compared with the confirm field's trimmed text; on a
		// mismatch focus moves to the confirm field so it can be retyped.
		if (!SobotStringUtils.getTrimmedText(fragment.pwdEdit).equals(fragment.confirmPwdEdit.getText().toString().trim())) {
			ToastUtil.showToast(fragment.activity, "两次密码输入不一致，请检查");
			fragment.confirmPwdEdit.requestFocus();
			return;
		}

		final LoadingDialog dialog = LoadingDialog.createLoadingDialog(fragment.activity);
        dialog.show();

        final AccountApiClient client = AccountApiClient.InstanceHolder.instance;
        Activity activity = fragment.activity;
        String lastVerPhone = PelriTecMainActivity.mLastVerPhone;
        String lastVerCode = PelriTecMainActivity.mLastVerCode;
        String password = SobotStringUtils.getTrimmedText(fragment.pwdEdit);

        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(PelriTecResult result, Bundle args) {
                // The dialog and toasts are handled inside runOnUiThread, so they run on the
                // activity's UI thread whichever thread calls onResult.
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (result.isOK()) {
                            ToastUtil.showToast(fragment.activity, fragment.getString(ResourceUtil.getStringId(fragment.activity, "ly_reset_pwd_success")));
                            // Each isAdded check limits dismiss and onStart to dialogs that are
                            // currently attached.
                            if (PelriTecForgetPwdFragment.getInstance().isAdded()) {
                                PelriTecForgetPwdFragment.getInstance().dismiss();
                            }
                            if (PelriTecHBLoginFragment.getInstance().isAdded()) {
                                PelriTecHBLoginFragment.getInstance().onStart();
                            }
                            fragment.dismiss();
                        } else {
                            ToastUtil.showToast(fragment.activity, result.getMsg());
                        }
                    }
                });

            }
        };

        Bundle params = new Bundle();
        // The password is passed through ViewUtils.md5 before it is stored under the password key.
        params.putString("password", ViewUtils.md5(password));
        // The SMS check's token goes in after the common parameters, whose token is the account's.
        client.addCommonParams(params);
        params.putString("token", UserSession.currentUser.getvToken());

        HttpClient httpClient = new HttpClient();
        CallbackWrapper3 handler = new CallbackWrapper3(client, callback);
        httpClient.postWithHandler(PelriTecConstant.gameForgetPwdUrl, params, handler);
    }
}
