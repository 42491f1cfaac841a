/*
 * Collects device details: a cached device identifier, a printable user-agent string and a local
 * IPv4 address. getDeviceId prefers the platform ANDROID_ID, falls back to getImei, then hashes
 * the value with ViewUtils.md5 and caches it in deviceId. getUserAgent reads UserSession.context,
 * so that field must be set for the WebView agent to be used.
 */
package com.pelritec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

@SuppressLint("DefaultLocale")
public class DeviceInfo2 {

    public static String[] qemuFiles = {
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/qemud"
    };
    public static String deviceId = "";

    public static String getDeviceId(Context context) {
        // After the first call with a non-null context, the cached hash is returned; with a null
        // context and no cache, the result is an empty string.
        if (!ViewUtils.isBlank(deviceId)) {
            return deviceId;
        }
        if (null != context) {
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String ret = ViewUtils.isBlank(androidId) ? getImei(context) : androidId;
            ret = ViewUtils.md5(ret);
            ret = ret.toLowerCase();
            deviceId = ret;
        }
        return deviceId;
    }

    public static String getUserAgent() {
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(UserSession.context);
        } catch (Exception e) {
            // Used when the WebView lookup throws, for example when no context is available.
            ua = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        int length = ua.length();
        for (int i = 0; i < length; i++) {
            char c = ua.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static String getImei(Context context) {
        // Returned as is when the telephony permission is missing and getDeviceId throws
        // SecurityException.
        String ret = "refuse";
        try {
            TelephonyManager tm = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            ret = tm.getDeviceId();
        } catch (SecurityException ignored) {
        }
        return ret;
    }

    public static String getLocalIpAddress(boolean usingPublic) {
        String ipaddress = "127.0.0.1";
        InetAddress inet = null;

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    inet = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address in interface order; if none is
                    // found or enumeration throws, the result is 127.0.0.1.
                    if (!inet.isLoopbackAddress() && (inet instanceof Inet4Address)) {
                        return inet.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return ipaddress;
    }

}
