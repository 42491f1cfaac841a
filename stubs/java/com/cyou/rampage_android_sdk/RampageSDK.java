package com.cyou.rampage_android_sdk;

import android.app.Activity;

import com.cyou.rampage_android_sdk.config.RampageUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Changyou's RampageSDK: the SDK is not here. start keeps each user info it was
 * started with in started, so that a test can read it.
 */
public class RampageSDK {

    public static final List<RampageUserInfo> started = new ArrayList<RampageUserInfo>();

    public static synchronized void start(Activity activity, RampageUserInfo userInfo) {
        started.add(userInfo);
    }
}
