/*
 * Runs as a task that gathers a device snapshot: emulator signals, carrier, Android ID, network
 * type, screen size, time zone and battery level. The results go into an ordered map with func
 * "logActive", together with DataCenter's common parameters. The map is turned into a query string
 * and saved as a DCBean stamped with the current timestamp. Emulator signals come from this task's
 * own context, and the other device details from UserSession.context.
 */
package com.pelritec.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.pelritec.sdk.model.DCBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.TimeZone;

public class DeviceInfoReporter implements Runnable {
    public final Context context;

    public DeviceInfoReporter(SdkManager sdkManager, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // A null singleton ends the run with a NullPointerException before anything is read.
        DataCenter dataCenter = DataCenter.InstanceHolder.INSTANCE;
        if (dataCenter == null) {
            throw null;
        }
        ContentResolver contentResolver;
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetworkInfo;
        DisplayMetrics displayMetrics;
        BatteryManager batteryManager;
        DCBean dcBean;
        // A device that can't resolve a dial intent is treated as an emulator below.
        Intent telIntent = new Intent();
        telIntent.setData(Uri.parse("tel:123456"));
        telIntent.setAction(Intent.ACTION_DIAL);
        boolean telResult = false;
        if (telIntent.resolveActivity(context.getPackageManager()) != null) {
            telResult = true;
        }
        boolean isEmulator = false;
        // Any one of these matches marks the device as an emulator, including a network operator
        // name of "android" or a missing dialer (telResult false).
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox") || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                ||
                Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT) ||
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android")
                || !telResult) {
            isEmulator = true;
        }

        // Stays empty if the read fails with IOException, which makes the CPU check below false.
        String cpuModel = "";
        try {
            ProcessBuilder cmd;
            String args = "/proc/cpuinfo";
            // Reads /proc/cpuinfo through cat. The lines are joined with no separator and then
            // lowercased.
            String[] cmdArray = new String[]{"/system/bin/cat", args};
            cmd = new ProcessBuilder(cmdArray);
            Process process = cmd.start();
            StringBuilder sb = new StringBuilder();
            String readLine;
            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            cpuModel = sb.toString().toLowerCase();
        } catch (IOException e) {
        }

        boolean isCPU = cpuModel.contains("intel") || cpuModel.contains("amd");
        SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean noLightSensor = mSensorManager == null || mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
        String simulator;
        String emulatorFlag = "true";//是否模拟器
        // The checks run in order and the first hit names the reason: emulator signals give
        // "devices", an intel or amd CPU gives "CPU", and no light sensor gives "Sensor". Only
        // when none hits is the flag "false" with the reason "null". For example, an intel device
        // with a light sensor reports "true" with "CPU".
        if (isEmulator) {
            simulator = "devices";
        } else if (isCPU) {
            simulator = "CPU";
        } else if (noLightSensor) {
            simulator = "Sensor";
        } else {
            emulatorFlag = "false";
            simulator = "null";
        }
        // Device details are read through the session's context
        Context dcContext = UserSession.context;
        String androidId;
        String deviceBrand = Build.BRAND;
        // Replaced by the raw operator code whenever a TelephonyManager exists, so "Other" only
        // remains without one.
        String operator = "Other";
        TelephonyManager tm = (TelephonyManager) dcContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            operator = tm.getNetworkOperator();
        }
        String operatorName = "Other";
        TelephonyManager telephonyManager = (TelephonyManager) dcContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String operatorCode = telephonyManager.getNetworkOperator();
            // Known operator codes map to one of three carrier names, and any other code,
            // including an empty one, keeps "Other".
            switch (operatorCode) {
                case "46000":
                case "46002":
                case "46007":
                    operatorName = "中国移动";
                    break;
                case "46001":
                case "46006":
                    operatorName = "中国联通";
                    break;
                case "46003":
                case "46005":
                case "46011":
                    operatorName = "中国电信";
                    break;
            }
        }
        contentResolver = dcContext.getContentResolver();
        androidId = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
        // Kept as the no-network label unless the active network is available and connected; then
        // its type name, such as "WIFI" or "MOBILE", is used.
        String currentNetWorkName = "无网络";
        connectivityManager = (ConnectivityManager) dcContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            currentNetWorkName = activeNetworkInfo.getTypeName();
        }
        displayMetrics = dcContext.getResources().getDisplayMetrics();
        // Height comes first, so a screen 1080 wide and 2340 tall gives "2340*1080".
        String screen = displayMetrics.heightPixels + "*" + displayMetrics.widthPixels;
        TimeZone defaultTZ = TimeZone.getDefault();
        // The raw offset is turned into hours by integer division, ignoring daylight time: UTC+8
        // gives "8", UTC+5:30 gives "5" and UTC-3:30 gives "-3".
        String timeZoneStr = String.valueOf(defaultTZ.getRawOffset() / 3600000);
        int batteryLevel = 0;
        String battery;
        batteryManager = (BatteryManager) dcContext.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        // The battery level becomes text, so 57 gives "57%"; without a BatteryManager it is "0%".
        battery = batteryLevel + "%";
        // Insertion order is kept, so entries iterate as func, then the common parameters, then
        // the device fields in put order.
        LinkedHashMap<String, Object> pairs = new LinkedHashMap<>();
        pairs.put("func", "logActive");
        DataCenter.fillCommonParams(dcContext, pairs);
        pairs.put("androidId", androidId);
        pairs.put("deviceBrand", deviceBrand);
        pairs.put("operator", operator);
        pairs.put("operatorName", operatorName);
        pairs.put("network", currentNetWorkName);
        pairs.put("deviceScreen", screen);
        pairs.put("timezone", timeZoneStr);
        pairs.put("battery", battery);
        // OSType carries the emulator flag, and OSBasis carries the reason chosen above.
        pairs.put("OSType", emulatorFlag);
        pairs.put("OSBasis", simulator);
        pairs.put("oaid", MainApplication.getOaid());
        String currTimeStr = StringUtils.getCurrentTimestamp();
        dcBean = new DCBean(currTimeStr, DataCenter.toQueryString(pairs));
        // The store's context is taken from this task's context, not from UserSession.context.
        DcBeanStore.appContext = context.getApplicationContext();
        DcBeanStore.InstanceHolder.INSTANCE.save(dcBean);
    }
}
