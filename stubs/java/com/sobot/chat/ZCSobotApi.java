package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sobot customer-service SDK's ZCSobotApi: the SDK is not here. Each call is
 * kept in calls ("method arguments"), each chat opened in opened, and getUnReadMessage answers
 * unread, which stays 0 until a test sets it.
 */
public class ZCSobotApi {

    public static final List<String> calls = new ArrayList<String>();
    public static final List<Information> opened = new ArrayList<Information>();
    public static int unread;

    public static synchronized void setShowDebug(boolean showDebug) {
        calls.add("setShowDebug " + showDebug);
    }

    public static synchronized void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
        calls.add("setNotificationFlag " + flag + " " + smallIcon + " " + largeIcon);
    }

    public static synchronized void initSobotSDK(Context context, String appkey, String uid) {
        calls.add("initSobotSDK " + appkey + " " + uid);
    }

    public static synchronized void setEvaluationCompletedExit(Context context, boolean exit) {
        calls.add("setEvaluationCompletedExit " + exit);
    }

    public static synchronized void checkIMConnected(Context context, String uid) {
        calls.add("checkIMConnected " + uid);
    }

    public static synchronized int getUnReadMessage(Context context, String uid) {
        calls.add("getUnReadMessage " + uid);
        return unread;
    }

    public static synchronized void openZCChat(Context context, Information info) {
        calls.add("openZCChat " + info.app_key + " " + info.partnerid);
        opened.add(info);
    }

    public static synchronized void outCurrentUserZCLibInfo(Context context) {
        calls.add("outCurrentUserZCLibInfo");
    }
}
