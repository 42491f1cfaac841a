/*
 * Handles submitting the change-bind form. It checks the new phone and code, then posts a
 * change-bind request that also carries the old code from the fragment's arguments. On success it
 * logs the user out and returns to the login dialog. A loading dialog stays up from just before
 * the post until the callback's UI block runs.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecChangeBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecCheckBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class ChangeBindClickListener implements View.OnClickListener {

    public final PelriTecChangeBindFragment changeBindFragment;

    public ChangeBindClickListener(PelriTecChangeBindFragment changeBindFragment) {
        this.changeBindFragment = changeBindFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle arguments;
        final String newCode;
        String newPhone, oldPhone;
        // Checks run phone first, then code. Each failure shows a toast, moves focus to that field
        // and sends no request.
        if (SobotStringUtils.isTextBlank(changeBindFragment.phoneInput)) {
            ToastUtil.showToast(changeBindFragment.activity, changeBindFragment.defaultPrompt);
            changeBindFragment.phoneInput.requestFocus();
        } else if (SobotStringUtils.isTextBlank(changeBindFragment.codeInput)) {
            ToastUtil.showToast(changeBindFragment.activity,
                    changeBindFragment.getString(ResourceUtil.getStringId(changeBindFragment.activity, "ly_forget_pwd_invaild_ver_code")));
            changeBindFragment.codeInput.requestFocus();
        } else {
            arguments = changeBindFragment.arguments;
            // The old code comes only from the fragment's arguments. A missing key gives null,
            // which is then sent as oldSmscode.
            final String oldCode = arguments.getString("oldCode");
            newPhone = SobotStringUtils.getTrimmedText(changeBindFragment.phoneInput);
            newCode = SobotStringUtils.getTrimmedText(changeBindFragment.codeInput);
            // The old mobile is not read from any field; the literal "default" is what goes out as
            // oldMobile.
            oldPhone = "default";

            final LoadingDialog dialog = LoadingDialog.createLoadingDialog(changeBindFragment.activity);
            dialog.show();
            AccountApiClient apiClient = AccountApiClient.InstanceHolder.instance;

            final ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onResult(final PelriTecResult result, Bundle data) {
                    // runOnUiThread moves the dismiss and all dialog changes onto the UI thread,
                    // whatever thread delivers the result.
                    changeBindFragment.activity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if (result.isOK()) {
                                        ToastUtil.showToast(changeBindFragment.activity,
                                                changeBindFragment.getString(ResourceUtil.getStringId(changeBindFragment.activity, "ly_user_center_bind_phone_success")));
                                        // On success the session is logged out and the login
                                        // dialog is shown before the other dialogs close. The
                                        // isAdded checks skip shared instances that are not
                                        // currently attached.
                                        AccountStore.getInstance().logout(changeBindFragment.activity);

                                        PelriTecHBLoginFragment.getInstance()
                                                .show(changeBindFragment.activity.getFragmentManager(), "PelriTecHBLoginFragment");
                                        if (PelriTecCheckBindFragment.getInstance().isAdded())
                                            PelriTecCheckBindFragment.getInstance().dismiss();
                                        if (PelriTecUserCenterFragment.getInstance().isAdded())
                                            PelriTecUserCenterFragment.getInstance().dismiss();

                                        // The change-bind dialog closes last, after the login
                                        // dialog is already showing.
                                        changeBindFragment.dismiss();
                                    } else {
                                        ToastUtil.showToast(changeBindFragment.activity, result.getMsg());
                                    }
                                }
                            });
                }
            };

            Bundle requestParams = new Bundle();
            requestParams.putString("oldMobile", oldPhone);

            requestParams.putString("newMobile", newPhone);
            requestParams.putString("newSmscode", newCode);
            requestParams.putString("oldSmscode", oldCode);
            // Common parameters from the API client are added to the same bundle after the four
            // change-bind fields.
            apiClient.addCommonParams(requestParams);
            new HttpClient().post(PelriTecConstant.changeBindUrl, requestParams,
                    new ErrnoReportHandler(apiClient, resultCallback));
        }
    }

}
