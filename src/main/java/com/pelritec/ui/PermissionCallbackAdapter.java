/*
 * Adapts the permission library's OnPermission callbacks to IPelriTecPermissionsCallBack, passing
 * the granted or denied list and its flag through unchanged. The Singleton argument is not kept.
 */
package com.pelritec.ui;

import com.pelritec.sdk.interfaces.IPelriTecPermissionsCallBack;
import com.hjq.permissions.OnPermission;

import java.util.List;

public class PermissionCallbackAdapter implements OnPermission {

    public final IPelriTecPermissionsCallBack callback;

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        callback.PermissionsOk(granted, isAll);
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        callback.PermissonsFailed(denied, quick);
    }

    public PermissionCallbackAdapter(final Singleton singleton, IPelriTecPermissionsCallBack callback) {
        this.callback = callback;
    }
}
