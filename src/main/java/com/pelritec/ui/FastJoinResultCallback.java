/*
 * Finishes a fast-join request. The loading dialog is always dismissed first. A successful result
 * stores cid in the static PelriTecMainActivity.cid before updating the user from the result and
 * data, then closes the fragment. A failed result only shows the server message and leaves the
 * fragment open for another attempt.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

/**
 * 快速进入的结果回调
 */
public class FastJoinResultCallback extends ResultCallback {

    public final PelriTecFastJoinFragment fragment;
    public final LoadingDialog dialog;
    public final String cid;

    public FastJoinResultCallback(PelriTecFastJoinFragment fastJoinFragment, LoadingDialog dialog, String cid) {
        this.fragment = fastJoinFragment;
        this.dialog = dialog;
        this.cid = cid;
    }

    @Override
    public void onResult(PelriTecResult result, Bundle data) {
        dialog.dismiss();
        if (result.isOK()) {
            PelriTecMainActivity.cid = cid;
            PelriTecMainActivity.updateUser(fragment.activity, result, data);
            fragment.dismiss();
        } else {
            ToastUtil.showToast(fragment.activity, result.getMsg());
        }
    }
}
