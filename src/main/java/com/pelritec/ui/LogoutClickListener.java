/*
 * Click handler for logout. It asks for confirmation in an alert; confirming shows a loading
 * dialog and calls the account API's logout. When that callback fires, it hides the loading dialog
 * and hands off to the user center's performLogout. Cancel only closes the alert.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class LogoutClickListener implements View.OnClickListener{
    public final PelriTecUserCenterFragment userCenterFragment;
    public final Activity activity;

    public LogoutClickListener(PelriTecUserCenterFragment userCenterFragment, Activity activity) {
        this.userCenterFragment = userCenterFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancellable, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder.setTitle("退出登录");
        builder.setMessage("确定退出当前账号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(activity);
                // The loading dialog cannot be dismissed by back press either, so it stays until
                // the logout callback runs.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                AccountApiClient.InstanceHolder.instance.logout(
                        new ResultCallback() {
                            @Override
                            public void onResult(PelriTecResult result, Bundle data) {
                                loadingDialog.dismiss();
                                // This runs without checking result.isOK(), so a failed logout
                                // request still goes on to the local logout step.
                                PelriTecUserCenterFragment.performLogout(userCenterFragment, activity);
                            }
                        }
                );
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
