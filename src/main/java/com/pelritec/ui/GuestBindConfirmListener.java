/*
 * Handles the confirm tap of the guest bind dialog. After checking that a phone number and a
 * verification code were entered, it sends both for SMS verification while a loading dialog is
 * shown. The result is handled on the UI thread. On success it records the phone and code in
 * static fields of the main activity, opens the guest password dialog and closes the bind-related
 * dialogs; on failure it shows the returned message. Views and the activity are read straight from
 * the fragment's public fields.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class GuestBindConfirmListener implements View.OnClickListener {
    public final PelriTecGuestBindFragment guestBindFragment;

    public GuestBindConfirmListener(PelriTecGuestBindFragment guestBindFragment) {
        this.guestBindFragment = guestBindFragment;
    }

    @Override
    public void onClick(View view) {
        // When the fragment's phone check fails, the tap stops here: it shows the fragment's hint
        // toast, puts focus back on the phone field, and sends no request.
        if (!PelriTecGuestBindFragment.hasPhoneInput(guestBindFragment)) {
            ToastUtil.showToast(guestBindFragment.activity, guestBindFragment.hintMessage);
            guestBindFragment.phoneEdit.requestFocus();
            return;
        }
        // A code field that fails the blank check is rejected the same way, with the invalid-code
        // text looked up by resource name at run time.
        if (SobotStringUtils.isTextBlank(guestBindFragment.verCodeEdit)) {
            ToastUtil.showToast(guestBindFragment.activity, guestBindFragment.getString(ResourceUtil.getStringId(
                    guestBindFragment.activity, "ly_forget_pwd_invaild_ver_code")));
            guestBindFragment.verCodeEdit.requestFocus();
            return;
        }

        // The dialog is held in a final local so the callback can dismiss it whichever way the
        // result goes.
        final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(guestBindFragment.activity);
        loadingDialog.show();
        AccountApiClient.InstanceHolder.instance.requestSmsVerify(guestBindFragment.phoneEdit.getText().toString(),
                guestBindFragment.verCodeEdit.getText().toString(), 1,
                new ResultCallback() {
                    @Override
                    public void onResult(final PelriTecResult result, Bundle bundle) {
                        // Dismissing the dialog and changing fragments must run on the UI thread,
                        // so the result handling is posted there rather than run on the callback's
                        // thread.
                        guestBindFragment.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                if (result.isOK()) {
                                    // The phone is stored trimmed, while the code is stored
                                    // exactly as typed.
                                    PelriTecMainActivity.mLastVerPhone = SobotStringUtils.getTrimmedText(
                                            guestBindFragment.phoneEdit);
                                    PelriTecMainActivity.mLastVerCode = guestBindFragment.verCodeEdit.getText().toString();
                                    PelriTecGuestPwdFragment.getInstance().show(
                                            guestBindFragment.activity.getFragmentManager(),
                                            "PelriTecGuestPwdFragment");
                                    // Each of these dialogs is dismissed only if it is currently
                                    // added, so a fragment that is not showing is left untouched.
                                    if (PelriTecUserCenterFragment.getInstance().isAdded()) {
                                        PelriTecUserCenterFragment.getInstance().dismiss();
                                    }
                                    if (PelriTecGuidebindFragment.getInstance().isAdded()) {
                                        PelriTecGuidebindFragment.getInstance().dismiss();
                                    }
                                    if (PelriTecApproveGuidebindFragment.getInstance().isAdded()) {
                                        PelriTecApproveGuidebindFragment.getInstance().dismiss();
                                    }
                                    guestBindFragment.dismiss();
                                } else {
                                    ToastUtil.showToast(guestBindFragment.activity, result.getMsg());
                                }
                            }
                        });
                    }
                });
    }
}
