/*
 * PermissionsOk and PermissonsFailed each take a permission list and an all-of-them flag.
 */
package com.pelritec.sdk.interfaces;

import java.util.List;

public interface IPelriTecPermissionsCallBack {
    void PermissionsOk(List<String> permissions, boolean isAllOk);

    void PermissonsFailed(List<String> permissions, boolean isAllFailed);
}
