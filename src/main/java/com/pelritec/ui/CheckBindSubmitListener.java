/*
 * Submits the SMS code from the check-bind fragment, with mobile set to "default" and the client's
 * common parameters. On success it opens the change-bind fragment and passes that code as oldCode.
 * A blank code stops early with a toast and moves focus to the code field. The loading dialog
 * shows before the post and is dismissed first in the callback. On failure the server message is
 * shown and this fragment stays open.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecChangeBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecCheckBindFragment;

/**
 * 提交验证
 */
public class CheckBindSubmitListener implements View.OnClickListener {

    final public PelriTecCheckBindFragment fragment;

    public CheckBindSubmitListener(PelriTecCheckBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SobotStringUtils.isTextBlank(fragment.codeInput)) {
            ToastUtil.showToast(fragment.activity, fragment.getString(ResourceUtil.getStringId(fragment.activity, "ly_forget_pwd_invaild_ver_code")));
            fragment.codeInput.requestFocus();
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(fragment.activity);
        loadingDialog.show();
        AccountApiClient client = AccountApiClient.InstanceHolder.instance;
        String smscode = fragment.codeInput.getText().toString();
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(PelriTecResult result, Bundle data) {
                loadingDialog.dismiss();
                if (result.isOK()) {
                    Bundle bundle = new Bundle();
                    // oldCode is read from the code field again when the result arrives, not taken
                    // from the smscode captured before the request.
                    bundle.putString("oldCode", fragment.codeInput.getText().toString());
                    PelriTecChangeBindFragment changeBindFragment = new PelriTecChangeBindFragment();
                    changeBindFragment.setArguments(bundle);
                    changeBindFragment.show(fragment.activity.getFragmentManager(), "PelriTecChangeBindFragment");
                } else {
                    ToastUtil.showToast(fragment.activity, result.getMsg());
                }
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("smscode", smscode);
        bundle.putString("mobile", "default");
        client.addCommonParams(bundle);
        // The response goes to ErrnoNoticeHandler, which gets the client and the callback. The
        // auth submit uses ErrnoCodeHandler instead.
        new HttpClient().post(PelriTecConstant.checkUnBindSmsUrl, bundle,
                new ErrnoNoticeHandler(client, callback));
    }
}
