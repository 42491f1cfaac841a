/*
 * Carries an install request through a permission check. When permissions come back granted, it
 * asks the AccountStore to install the given file with the given type. When they are refused, it
 * shows a toast saying the install has ended.
 */
package com.pelritec.ui;

import android.app.Activity;

import com.pelritec.sdk.interfaces.IPelriTecPermissionsCallBack;

import java.io.File;
import java.util.List;

public class PermissionCallback implements IPelriTecPermissionsCallBack {
    public final Activity activity;
    public final File file;
    public final int type;
    public final AccountStore store;

    public PermissionCallback(AccountStore store, Activity activity, File file, int type) {
        this.store = store;
        this.activity = activity;
        this.file = file;
        this.type = type;
    }

    @Override
    public void PermissionsOk(List<String> permissions, boolean isAllOk) {
        this.store.installApk(this.activity, this.file, this.type);
    }

    @Override
    public void PermissonsFailed(List<String> permissions, boolean isAllFailed) {
        ToastUtil.showToast(activity, "授予权限失败，安装程序结束");
    }
}
