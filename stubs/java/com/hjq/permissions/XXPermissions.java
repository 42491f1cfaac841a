package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions in the old API the code calls (with/permission/request,
 * isHasPermission): that version is not served. It checks the permissions for real
 * (REQUEST_INSTALL_PACKAGES through PackageManager.canRequestPackageInstalls) and asks for the
 * missing ones from a headless fragment: the install-sources settings screen for
 * REQUEST_INSTALL_PACKAGES, requestPermissions for the others. Then it tells the callback the
 * granted ones (hasPermission) and the denied ones (noPermission).
 */
public class XXPermissions {

    public static final int REQUEST_CODE = 1025;

    public final Activity activity;
    public final List<String> permissions = new ArrayList<String>();

    public XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        if (isHasPermission(activity, permissions.toArray(new String[0]))) {
            callback.hasPermission(permissions, true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for each missing permission once, then reports and removes itself.
     */
    public static class PermissionFragment extends Fragment {

        public List<String> permissions;
        public OnPermission callback;
        public boolean installAsked;
        public boolean runtimeAsked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ask();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ask();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ask();
        }

        void ask() {
            Activity activity = getActivity();
            List<String> runtime = new ArrayList<String>();
            for (String permission : permissions) {
                if (isGranted(activity, permission)) {
                    continue;
                }
                if (!Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                    runtime.add(permission);
                } else if (!installAsked) {
                    installAsked = true;
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
                    return;
                }
            }
            if (!runtime.isEmpty() && !runtimeAsked) {
                runtimeAsked = true;
                requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
                return;
            }
            List<String> granted = new ArrayList<String>();
            List<String> denied = new ArrayList<String>();
            for (String permission : permissions) {
                (isGranted(activity, permission) ? granted : denied).add(permission);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                // In this stub quick is true when every requested permission was denied (granted
                // is empty), unlike XXPermissions, where quick tells whether some permission was
                // denied for good and can only be granted from the app's settings screen.
                callback.noPermission(denied, granted.isEmpty());
            }
        }
    }
}
