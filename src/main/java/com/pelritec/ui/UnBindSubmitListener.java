/*
 * Submits a phone unbind. It checks the phone, then that a code was entered, then posts the mobile
 * number and SMS code with common params to the unbind endpoint, behind a loading dialog. The
 * result callback runs on the UI thread. On failure it shows the server message. On success it
 * clears the session's mobile, sets its flag to 0, logs out, shows the login dialog, and closes
 * the user center and this fragment.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class UnBindSubmitListener implements View.OnClickListener {
    private final PelriTecUnBindFragment unBindFragment;
    public UnBindSubmitListener(PelriTecUnBindFragment unBindFragment) {
        this.unBindFragment = unBindFragment;
    }

    @Override
    public void onClick(View view) {
        // The phone check runs first; a failure shows the fragment's hint and focuses the phone
        // field.
        if (!PelriTecUnBindFragment.hasPhoneText(unBindFragment)) {
            ToastUtil.showToast(unBindFragment.activity,unBindFragment.hint);
            unBindFragment.phoneInput.requestFocus();
            return;
        } else if (SobotStringUtils.isTextBlank(unBindFragment.codeInput)) {
            ToastUtil.showToast(unBindFragment.activity, unBindFragment.getString(ResourceUtil.getStringId(unBindFragment.activity,"ly_forget_pwd_invaild_ver_code")));
            unBindFragment.codeInput.requestFocus();
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(unBindFragment.activity);
        loadingDialog.show();
        final AccountApiClient apiClient = AccountApiClient.InstanceHolder.instance;
        // Phone and code are read as typed, without trimming.
        String mobile = unBindFragment.phoneInput.getText().toString();
        String smsCode = unBindFragment.codeInput.getText().toString();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, final Bundle data) {
                unBindFragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (!result.isOK()) {
                            ToastUtil.showToast(unBindFragment.activity, result.getMsg());
                            return;
                        }
                        //解绑成功后清除旧的mobile 更改对应绑定状态为0(未绑定)
                        UserSession.currentUser.setMobile("");
                        // The session user is updated before logout.
                        UserSession.currentUser.setFlag(0);
                        ToastUtil.showToast(unBindFragment.activity, "解绑成功");

                        AccountStore.getInstance().logout(unBindFragment.activity);
                        //回到登录页面
                        PelriTecHBLoginFragment.getInstance().show(unBindFragment.activity.getFragmentManager(),"PelriTecHBLoginFragment");

                        //退出个人中心
                        if( PelriTecUserCenterFragment.getInstance().isAdded()){
                            // The user center is dismissed only when it is currently added.
                            PelriTecUserCenterFragment.getInstance().dismiss();
                        }
                        unBindFragment.dismiss();
                    }
                });
            }
        };

        Bundle params = new Bundle();
        params.putString("mobile", mobile);
        params.putString("smscode", smsCode);
        // Common params are added after mobile and smscode. Bundle.putString replaces existing
        // keys, so a common param with either name would take their place.
        apiClient.addCommonParams(params);
        HttpClient httpClient = new HttpClient();
        // The response goes to ErrnoResultHandlerC with the shared client and the callback above.
        httpClient.post(PelriTecConstant.unbindPhoneUrl, params, new ErrnoResultHandlerC(apiClient, callback));
    }
}
