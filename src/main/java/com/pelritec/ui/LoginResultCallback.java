/*
 * Completes an account login request by closing the progress dialog first. On success it records
 * the cid and hands the result to the host PelriTecMainActivity. On failure it shows the server
 * message.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

public class LoginResultCallback extends ResultCallback
{
    public final PelriTecAccountLoginFragment fragment;
    public final LoadingDialog progressDialog;
    public final String cid;

    public LoginResultCallback(final PelriTecAccountLoginFragment fragment, LoadingDialog progressDialog, String cid)
    {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.cid = cid;
    }

    @Override
    public void onResult(PelriTecResult result, Bundle data)
    {
        // The dialog is dismissed on both paths before the result is checked.
        progressDialog.dismiss();
        if (result.isOK())
        {
            // cid is copied into the static PelriTecMainActivity.cid only when login succeeds; on
            // failure the earlier value stays.
            PelriTecMainActivity.cid = cid;
            ((PelriTecMainActivity) fragment.activity).updateUser(result, data);
        }
        else
        {
            // The cast above requires a PelriTecMainActivity host, while this failure path needs
            // only the activity for the toast.
            ToastUtils.showToast(fragment.activity, result.getMsg());
        }
    }
}
