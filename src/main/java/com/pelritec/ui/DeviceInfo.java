package com.pelritec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public final class DeviceInfo {

    /**
     * Overwritten on every getImei call; it is not consulted as a cache.
     */
    public static String imei;
    public static String macAddress;
    public static String androidId = "";
    /**
     * -1 means not yet checked; after the first isPackageInstalled call it holds 1 or 0.
     */
    public static int packageCheckResult = -1;

    /**
     * Looks up the address only while the cached macAddress is null or empty; otherwise it returns
     * the cached value.
     */
    public static String getMacAddress(final Context context) {
        if (TextUtils.isEmpty (macAddress)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String wifiMac = wifiManager.getConnectionInfo().getMacAddress();
            macAddress = wifiMac;
            // When Wi-Fi reports this fixed address, the real one is read from the wlan0 network
            // interface instead.
            if ("02:00:00:00:00:00".equals (wifiMac)) {
                try {
                    // If no interface is named wlan0, the loop ends without a match and the Wi-Fi
                    // value stays cached.
                    for (NetworkInterface intf: Collections.list (NetworkInterface.getNetworkInterfaces ())) {
                        if (!intf.getName ().equalsIgnoreCase ("wlan0")) continue;

                        byte[] mac = intf.getHardwareAddress();
                        // A wlan0 interface with no hardware address caches an empty string and
                        // stops the search.
                        if (mac==null) {
                            macAddress = "";
                            break;
                        }

                        StringBuilder buf = new StringBuilder();
                        for (byte aMac : mac) {
                            // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes
                            // 0x0A, 0xFF give "0A:FF:"; the trailing colon is then dropped and the
                            // text lowercased to "0a:ff".
                            buf.append(String.format("%02X:", aMac));
                        }
                        if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
                        macAddress = buf.toString().toLowerCase(Locale.ENGLISH);
                        break;
                    }
                } catch (Exception e) {
                    // Any failure while listing interfaces caches the same fixed Wi-Fi address.
                    macAddress = "02:00:00:00:00:00";
                }
            }
        }

        return macAddress;
    }

    /**
     * Returns the cached hash when present; otherwise hashes the system Android ID, or the IMEI
     * when that is blank, with md5 and caches the result. With a null context it returns the
     * current cache unchanged.
     */
    public static String getAndroidId(Context context) {
        if (!StringUtils.isBlank(androidId)) {
            return androidId;
        }

        if (null != context) {
            String sdkAndroidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            //若获取不到手机的androidId时，使用IMEI
            String hashedId;
            if (StringUtils.isBlank(sdkAndroidId)) {
                hashedId = StringUtils.md5(getImei(context));
            } else {
                hashedId = StringUtils.md5(sdkAndroidId);
            }
            androidId = hashedId.toLowerCase();
        }
        return androidId;
    }

    /**
     * The first answer is cached in packageCheckResult and returned for every later call, whatever
     * packageName is passed.
     */
    public static int isPackageInstalled(Context context, String packageName) {
        if (packageCheckResult == -1) {
            try {
                // 1 when package info is found, 0 when it is null or the name is unknown to the
                // package manager.
                packageCheckResult = context.getPackageManager().getPackageInfo(packageName, 0) == null ? 0 : 1;
            } catch (PackageManager.NameNotFoundException e) {
                packageCheckResult = 0;
            }
        }

        return packageCheckResult;
    }


    /**
     * Queries TelephonyManager on each call; a denied permission raises SecurityException and
     * yields "refuse", which getAndroidId would then hash.
     */
    public static String getImei(Context context) {//获取设备的唯一标识，deviceId
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (SecurityException secExcp) {
            imei = "refuse";
        }
        return imei;
    }

    public static String getIpAddress(final boolean useIPv4) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }

            }
        } catch (Exception ignored) {
        }

        return "127.0.0.1";
    }

    /**
     * Reports the BSSID only while the Wi-Fi network is connected; a null context, no Wi-Fi
     * connection or missing connection info each give an empty string.
     */
    public static String getWifiBssid(Context context) {
        if(context == null) {
            return "";
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo == null){
                return "";
            }
            return wifiInfo.getBSSID();
        }
        return "";
    }

    /**
     * Same checks as getWifiBssid, but returns the SSID of the connected Wi-Fi network.
     */
    public static String getWifiSsid(Context context) {
        if(context == null) {
            return "";
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo == null){
                return "";
            }
            return wifiInfo.getSSID();
        }
        return "";
    }
}
