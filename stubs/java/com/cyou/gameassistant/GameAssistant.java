package com.cyou.gameassistant;

import android.app.Activity;

import com.cyou.gameassistant.callback.RegisterSDKCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Changyou's GameAssistant (customer service): the SDK is not here. Each call is kept
 * in calls; registerSDK keeps the app name and the callback and answers as a successful
 * registration with customer service does, with the unread count unReadMsgNum (0 until a test
 * sets it). unRegisterSDK drops the callback. A test may send onNewMessage through callback.
 */
public class GameAssistant {

    public static final GameAssistant instance = new GameAssistant();

    public final List<String> calls = new ArrayList<String>();
    public String appName;
    public RegisterSDKCallback callback;
    public int unReadMsgNum;

    public static GameAssistant getInstance() {
        return instance;
    }

    public synchronized void onResume() {
        calls.add("onResume");
    }

    public synchronized void onDestroy() {
        calls.add("onDestroy");
    }

    public synchronized void open() {
        calls.add("open");
    }

    public void registerSDK(Activity activity, String appName, RegisterSDKCallback callback) {
        synchronized (this) {
            calls.add("registerSDK " + appName);
            this.appName = appName;
            this.callback = callback;
        }
        callback.registerSuccess(true, unReadMsgNum);
    }

    public synchronized void unRegisterSDK(Activity activity) {
        calls.add("unRegisterSDK");
        callback = null;
    }
}
