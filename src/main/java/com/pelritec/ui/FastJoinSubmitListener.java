/*
 * Checks the fast-join screen's username and password against the length limits of the current
 * user session, then sends a password login request and acts on its result. Each failed check
 * shows a toast, moves focus to the bad field and returns before any request is made. While the
 * request runs, a non-cancelable loading dialog covers the screen, and the callback dismisses it
 * first on every outcome. On success the account name is saved under the key "uname", the main
 * activity updates the user and the fragment closes; on failure the server message is shown.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class FastJoinSubmitListener implements View.OnClickListener {
    public final PelriTecFastJoinFragment fragment;

    public FastJoinSubmitListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both length bounds come from UserSession.currentUser and are inclusive. With min 6 and max
        // 20, a 5-character name is rejected and a 20-character name is accepted.
        String username = SobotStringUtils.getTrimmedText(fragment.phoneInput);
        // isBlank is tested first, so a blank name never reaches the length tests.
        boolean validUname = !ViewUtils.isBlank(username)
                && username.length() >= UserSession.currentUser.getUserLimit().getUnameLenMin()
                && username.length() <= UserSession.currentUser.getUserLimit().getUnameLenMax();
        if (!validUname) {
            ToastUtil.showToast(fragment.activity, "请输入16—20位用户名");
            fragment.phoneInput.requestFocus();
            return;
        }

        String password = SobotStringUtils.getTrimmedText(fragment.pwdInput);
        // The password uses the same inclusive test with the password bounds: with min 6 and max
        // 20, a 21-character password is rejected.
        boolean validPwd = !ViewUtils.isBlank(password)
                && password.length() >= UserSession.currentUser.getUserLimit().getPwdLenMin()
                && password.length() <= UserSession.currentUser.getUserLimit().getPwdLenMax();
        if (!validPwd) {
            ToastUtil.showToast(fragment.activity, "请输入16—20位密码");
            fragment.pwdInput.requestFocus();
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(fragment.activity);
        dialog.setCancelable(false);
        dialog.show();
        // Both fields are read and trimmed again here, and account is final so the callback can
        // store it.
        final String account = SobotStringUtils.getTrimmedText(fragment.phoneInput);
        String pwd = SobotStringUtils.getTrimmedText(fragment.pwdInput);

        AccountApiClient accountApiClient = AccountApiClient.InstanceHolder.instance;
        accountApiClient.requestPasswordLogin(
                account,
                pwd,
                new ResultCallback() {
                    @Override
                    public void onResult(PelriTecResult pelriTecResult, Bundle attachment) {
                        dialog.dismiss();
                        if (pelriTecResult.isOK()) {
                            // The name is stored before the user update, and it is the same
                            // account string that was sent.
                            ResourceUtil.putString(fragment.activity
                                    ,"uname", account);

                            PelriTecMainActivity.updateUser(
                                    fragment.activity, pelriTecResult, attachment);
                            fragment.dismiss();
                        } else {
                            // Nothing is retried, and the fragment stays open with the entered
                            // values.
                            ToastUtil.showToast(fragment.activity,
                                    pelriTecResult.getMsg());
                        }
                    }
                });
    }
}
