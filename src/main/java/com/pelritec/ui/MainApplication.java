/*
 * Application that starts the MdidSdkHelper identifier SDK at process start and keeps the OAID in
 * the static oaid field. OaidListener fills that field when the SDK calls OnSupport, and getOaid
 * reads it.
 */
package com.pelritec.ui;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

public class MainApplication extends Application {


    public static String oaid = "";

    /**
     * Empty callback; OaidListener only checks that it is non-null before storing the OAID.
     */
    public OaidListener.OaidCallback oaidCallback = new OaidListener.OaidCallback() {
    };

    @Override
    public void onCreate() {
        super.onCreate();

        //oaid接口回调
        OaidListener callback = new OaidListener(oaidCallback);
        Context applicationContext = getApplicationContext();
        //获取当前的时间戳
        System.currentTimeMillis();
        int errCode = MdidSdkHelper.InitSdk(applicationContext, true, callback);
        System.currentTimeMillis();
        // Each of these listed result codes resets oaid to an empty string.
        if (errCode == 1008612) {
            oaid = "";
        } else if (errCode == 1008613) {
            oaid = "";
        } else if (errCode == 1008611) {
            oaid = "";
        } else if (errCode == 1008615) {
            oaid = "";
        }
        // any other result code keeps the current oaid
    }

    public static String getOaid() {
        return oaid;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
