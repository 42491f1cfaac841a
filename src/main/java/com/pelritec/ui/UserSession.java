package com.pelritec.ui;

import android.app.Activity;

import com.pelritec.sdk.model.PelriTecUser;

/**
 * The SDK's session state. The current user is one object, updated and cleared in place.
 */
public class UserSession {
    public static final PelriTecUser currentUser = new PelriTecUser();
    /**
     * The game activity, set by SGGameProxy.initWithConfig and PelriTecGameProxy.onCreate. It also
     * serves as the context for the "pelritec_sp_storage" preferences.
     */
    public static Activity context;

    public static boolean isInitialized;
    public static boolean isLoggedIn;
    public static boolean phoneLogin;
    public static boolean isFloatShown;

    // Set from PelriTecGameSetting by PelriTecGameLifecycle.init
    public static String gameId;
    public static String signKey;
    public static String partner;
    public static boolean debug;
    public static int orientation;
    public static String adChannelId;
    public static String adChannelChildId;
    public static String channel;
    public static boolean supportLogout;

    // Platform id from the platform query (ServerResultRunnable)
    public static String platform;
    public static String serverId;

    public static boolean identified;
    public static boolean underage;

    // Nothing turns it off: the real-name and age checks before a payment (PayCheckRunnable) run.
    public static boolean identifyEnabled = true;
    public static boolean approveRequired;
    public static boolean bindRequired;
    public static boolean showNextStep;
    public static int layoutType;
}
