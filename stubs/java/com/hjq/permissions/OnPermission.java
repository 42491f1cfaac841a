package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' (old line) result callback: that version is not served. Told the
 * permissions granted (and whether that is all of them) and those denied (and whether all were).
 */
public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
