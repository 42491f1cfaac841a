/*
 * Checks the name and ID number typed into the auth fragment, then posts them with the client's
 * common parameters and reports the outcome on the UI thread. Each input check returns early with
 * a toast, so bad input starts no request and no loading dialog. On success the session user gets
 * identify value "1" and the fragment closes. On failure the fragment stays open for another try.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;

/**
 * 实名认证提交
 */
public class AuthSubmitListener implements View.OnClickListener {

    final public PelriTecAuthFragment fragment;

    public AuthSubmitListener(PelriTecAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String cnname = SobotStringUtils.getTrimmedText(fragment.nameInput);
        // 姓名只能是汉字
        if (TextUtils.isEmpty(cnname) || !cnname.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtil.showToast(fragment.activity, "真实姓名不合法");
            return;
        }

        String cardnum = SobotStringUtils.getTrimmedText(fragment.idInput);
        // 18 位身份证号
        if (StringUtils.isBlank(cardnum)
                || !cardnum.matches("^[1-9][0-9]{5}(19[0-9]{2}|20[0-9]{2})(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9xX]$")) {
            ToastUtil.showToast(fragment.activity, "请输入正确格式身份证号");
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(fragment.activity);
        // The dialog cannot be cancelled, so it stays up until the callback dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        AccountApiClient client = AccountApiClient.InstanceHolder.instance;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (result.isOK()) {
                            UserSession.currentUser.setIdentify("1");
                            ToastUtil.showToast(fragment.activity, "提交成功");
                            fragment.dismiss();
                        } else {
                            ToastUtil.showToast(fragment.activity,
                                    TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg());
                        }
                    }
                });
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("cnname", cnname);
        bundle.putString("cardnum", cardnum);
        client.addCommonParams(bundle);
        new HttpClient().post(PelriTecConstant.setIdentifyCardUrl, bundle,
                new ErrnoCodeHandler(client, callback));
    }
}
