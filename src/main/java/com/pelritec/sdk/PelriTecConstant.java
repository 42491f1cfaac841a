/*
 * Holds the SDK's server endpoints as static strings that are built when the class is first
 * loaded. Five base URLs come first. The user and pay bases come from PelriTecNativeMethod, the
 * game and dass bases come from system properties with fallback hosts, and the stat base is fixed.
 * Every other string field passes one of these bases and an endpoint path to
 * SobotStringUtils.appendStrings. Static fields initialize in textual order, so the bases must
 * stay declared above the fields that use them, and a property must be set before the class loads
 * to take effect.
 */
package com.pelritec.sdk;

import com.pelritec.sdk.utils.PelriTecNativeMethod;
import com.pelritec.ui.SobotStringUtils;

/**
 * @Context 常量
 */
public class PelriTecConstant {

    /**
     * The declaration order fixes each constant's ordinal() and its place in values().
     */
    public enum SIM_TYPE {
        CMCC, CUCC, CTCC, UNKNOWN, NONE
    }

    /**
     * Read once from native code at class load; the URLs below capture their strings then, so
     * reassigning this field later does not change them.
     */
    public static String userBaseUrl = PelriTecNativeMethod.setUserBaseUrl();
    public static String payBaseUrl = PelriTecNativeMethod.setPayBaseUrl();
    // The settings pelritec.gameBaseUrl and pelritec.dassBaseUrl, when set, take the place of
    // these hosts (the stand-in server sets them).
    public static String gameBaseUrl = System.getProperty("pelritec.gameBaseUrl", "https://g.sdk-vendor.example/api/");
    /**
     * The only base with neither a native nor a property source; it changes only by assigning the
     * field.
     */
    public static String statBaseUrl = "https://user.stat.sdk-vendor.example/user/";
    public static String dassBaseUrl = System.getProperty("pelritec.dassBaseUrl", "https://dass.bee.sdk-vendor.example/v1/");

    /**
     * Each endpoint is computed once, with a fresh StringBuilder, so no builder state carries over
     * between fields.
     */
    public static String loginUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "login");
    public static String logoutUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "logout");
    public static String getUserLimitUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "getUserLimit");
    public static String checkLoginUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "checkLogin");
    public static String visitorUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "visitor");
    public static String userRegUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "userReg");
    public static String userRegisterUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "userRegister");
    public static String setIdentifyCardUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "setIdentifyCard");
    public static String checkPhoneSmsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "checkPhoneSms");
    public static String checkVisitorSmsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "checkVisitorSms");
    public static String sendBindSmsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "sendBindSms");
    public static String sendUnbindSmsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "sendUnbindSms");
    public static String sendChangeUnbindSmsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "sendChangeUnbindSms");
    public static String checkUnBindSmsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "checkUnBindSms");
    public static String sendChangeBindSmsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "sendChangeBindSms");
    public static String changeBindUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "changeBind");
    public static String sendRestPwdSmsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "sendRestPwdSms");
    /**
     * Differs from sendRestPwdSmsUrl only in the letter case of its path, so the two fields hold
     * distinct strings.
     */
    public static String sendRestPwdSmsAltUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "sendrestpwdsms");
    public static String resetPwdByPhoneUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "resetPwdByPhone");
    public static String isIdentifyUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "isindentify");
    public static String checkRegisterUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "checkRegister");
    public static String getIdentifyUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "getIndentify");
    public static String editIdentifyUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "editIndentify");
    public static String sendSmsUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "sendSms");
    public static String phoneLoginUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "phonelogin");
    public static String getTokenUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "getToken");
    public static String gameForgetPwdUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "gameForgetPwd");
    public static String bindPhoneUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "bindPhone");
    public static String unbindPhoneUrl = SobotStringUtils.appendStrings(new StringBuilder(), userBaseUrl, "unbindPhone");

    /**
     * All four payment endpoints derive from payBaseUrl, the natively supplied base.
     */
    public static String getAccountUrl = SobotStringUtils.appendStrings(new StringBuilder(), payBaseUrl, "getAccount");
    public static String createOrderUrl = SobotStringUtils.appendStrings(new StringBuilder(), payBaseUrl, "createOrder");
    public static String newPayChannelsUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), payBaseUrl, "newPayChannels");
    public static String createQrUrl = SobotStringUtils.appendStrings(new StringBuilder(), payBaseUrl, "createQr");

    /**
     * The only field built from statBaseUrl.
     */
    public static String getRoleByUidUrl =
            SobotStringUtils.appendStrings(new StringBuilder(), statBaseUrl, "getRoleByUid");

    /**
     * The two fields built from gameBaseUrl, so setting pelritec.gameBaseUrl before class load
     * redirects both.
     */
    public static String getInfoUrl = SobotStringUtils.appendStrings(new StringBuilder(), gameBaseUrl, "getinfo");
    public static String getPackUrl = SobotStringUtils.appendStrings(new StringBuilder(), gameBaseUrl, "getpack");

    /**
     * Built from dassBaseUrl, so setting pelritec.dassBaseUrl before class load redirects this
     * endpoint; no other field here uses that base.
     */
    public static String dassVipGetUrl = SobotStringUtils.appendStrings(new StringBuilder(), dassBaseUrl, "dass/vip/get");
}
