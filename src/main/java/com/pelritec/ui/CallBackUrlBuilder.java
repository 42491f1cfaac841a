/*
 * Builds the callback URL that points at a per-platform, per-game endpoint. It uses the platform
 * and game values saved after a login check if both are present, otherwise the channel and product
 * from SGVar. SGVar.location picks between two hosts. The class also carries static URL fields
 * that other classes read, such as the login-check URL that SdkCallbackHandler posts to.
 */
package com.pelritec.ui;

import android.content.Context;

import com.pelritec.game.model.SGVar;

import java.util.HashMap;
import java.util.Locale;

public class CallBackUrlBuilder {
    /**
     * Has four branches: the host is chosen by location, and the path by whether the saved values
     * exist. Each branch yields host + "CallBack/index/" + platform + "/" + game.
     */
    public String buildCallbackUrl(Context context) {
        String cb_url;
        // Only the exact string "cn" selects the g.callback host; any other value, null included,
        // falls to the g-demo host.
        if("cn".equals(SGVar.location)) {
            // Both saved values must be non-empty, with missing keys read as "".
            // SdkCallbackHandler writes these keys after a successful login check and removes them
            // on logout, so after logout this falls back to SGVar.
            if(!"".equals(ResourceUtil.getString(context, "platform_hb", "")) && !"".equals(ResourceUtil.getString(context, "game_hb", ""))){
                // Only the platform part is lower-cased; for example, platform_hb "ABC" and
                // game_hb "xyz" give .../CallBack/index/abc/xyz.
                cb_url = new StringBuilder("https://g.callback.example/CallBack/index/").append(ResourceUtil.getString(context, "platform_hb", "").toLowerCase(Locale.ENGLISH))
                        .append("/").append(ResourceUtil.getString(context, "game_hb", "")).toString();
            }else {
                // Channel "mengbao" uses SGVar.partner unchanged; any other channel is
                // lower-cased, so channel "QQ" with productId "p1" gives .../index/qq/p1.
                cb_url = new StringBuilder("https://g.callback.example/CallBack/index/").append("mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH))
                        .append("/").append(SGVar.productId).toString();
            }
        }else {
            if(!"".equals(ResourceUtil.getString(context, "platform_hb", "")) && !"".equals(ResourceUtil.getString(context, "game_hb", ""))) {
                cb_url = new StringBuilder("https://g-demo.callback.example/CallBack/index/").append(ResourceUtil.getString(context, "platform_hb", "").toLowerCase(Locale.ENGLISH))
                        .append("/").append(ResourceUtil.getString(context, "game_hb", "")).toString();
            }else{
                cb_url = new StringBuilder("https://g-demo.callback.example/CallBack/index/").append("mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH))
                        .append("/").append(SGVar.productId).toString();
            }
        }
        return cb_url;
    }

    /**
     * Holder class gives the single instance, created when InstanceHolder is first touched; the
     * private constructor blocks any other instance.
     */
    public static class InstanceHolder{
        public static final CallBackUrlBuilder instance = new CallBackUrlBuilder();
    }

    private CallBackUrlBuilder(){}

    public static String sValue0;
    public static String URL_ORDER;
    public static String sValue2;
    public static String sValue3;
    public static String sValue4;
    public static String sValue5;
    public static String URL_ORDER_QUERY;
    public static String sValue7;
    public static String sValue8;
    public static String sValue9;
    public static String URL_LOGIN_CHECK;
    public static String URL_PLATFORM_INFO;
    public static String URL_UPDATE_INFO;
    public static String URL_UID_REPORT;
    public static String URL_PROHIBIT;
    public static String URL_TENCENT_PAY_INFO;
    public static String reportUrl;

    /**
     * Because only the holder instance can exist, this map is in effect shared by every caller of
     * that instance.
     */
    public HashMap<String, String> params = new HashMap<>();
}
