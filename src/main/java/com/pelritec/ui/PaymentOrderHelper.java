/*
 * Creates payment orders on the server and gates the polling that follows them. submitPayOrder
 * copies the shared extras bundle, fills in order, device, role and server fields, signs a fixed
 * subset of them with the callback key and posts the bundle to the order URL. It then reports
 * either a 1000 result with orderId and channelRet, or a -991018 result with the server message.
 * schedulePoll posts PayPollTask runs on the main looper, and together with PayStatusCallback it
 * forms a retry loop capped at five attempts.
 */
package com.pelritec.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGConst;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;

import java.util.Locale;

public class PaymentOrderHelper {

    public PaymentOrderHelper() {
    }

    /**
     * channel must not be null, because it is lower-cased unless it equals the one special value.
     * callback may be null, in which case the response is parsed and dropped.
     */
    public void submitPayOrder(final Context context, String uid, String channel, String channelParam, String channelName, int amount, String ext, String callBackMd5Key, String channelFlag, final SGCommonResult callback) {
        String platform;
        String game;
        String zone;
        String amountStr;
        String version;
        String deviceType;
        String identifier;
        String roleId;
        String serverId;
        String sign;

        // Working on a copy keeps the per-order fields out of SGVar.extBundle, which later
        // requests also use.
        Bundle newExtBundle = new Bundle(SGVar.extBundle);
        if ("mengbao".equals(channel)) {
            platform = SGVar.partner;
        } else {
            // A fixed English locale keeps lower-casing independent of the device language, for
            // example the dotted and dotless i in Turkish.
            platform = channel.toLowerCase(Locale.ENGLISH);
        }
        game = SGVar.productId;
        zone = SGVar.serverId;
        // Each value with an _hb resource takes priority over the computed one, and an empty
        // resource string means there is no override.
        if (!"".equals(ResourceUtil.getString(context, "platform_hb", ""))) {
            newExtBundle.putString("platform", ResourceUtil.getString(context, "platform_hb", ""));
        } else {
            newExtBundle.putString("platform", platform);
        }
        if (!"".equals(ResourceUtil.getString(context, "game_hb", ""))) {
            newExtBundle.putString("game", ResourceUtil.getString(context, "game_hb", ""));
        } else {
            newExtBundle.putString("game", game);
        }
        newExtBundle.putString("zone", zone);
        // Normalised to an empty string because it is both sent and signed; appending a null
        // String to a StringBuilder would sign the text null instead.
        if (channelParam == null) {
            channelParam = "";
        }
        newExtBundle.putString("channelParam", channelParam);
        newExtBundle.putInt("amount", amount);
        newExtBundle.putString("uid", uid);
        newExtBundle.putString("goodsId", channelName);
        newExtBundle.putString("payExt", ext);

        String time = StringUtils.getCurrentTimestamp();
        newExtBundle.putString("time", time);
        newExtBundle.putString("apiVersion", "2.2.7");

        // The ad ids follow the same override rule, with the SGVar values as the fallback.
        if (!"".equals(ResourceUtil.getString(context, "adChannelId_hb", ""))){
            amountStr = ResourceUtil.getString(context, "adChannelId_hb", "");
            newExtBundle.putString("adId", amountStr);
        } else {
            amountStr = SGVar.advertiseId;
            newExtBundle.putString("adId", amountStr);
        }

        if (!"".equals(ResourceUtil.getString(context, "adChannelChildId_hb", ""))){
            deviceType = ResourceUtil.getString(context, "adChannelChildId_hb", "");
            newExtBundle.putString("adCid", deviceType);
        } else {
            deviceType = SGVar.adChannelChildId;
            newExtBundle.putString("adCid", deviceType);
        }

        newExtBundle.putString("ip", DeviceInfo.getIpAddress(true));
        newExtBundle.putString("deviceType", "1");
        newExtBundle.putString("deviceModel", Build.MODEL);
        newExtBundle.putString("macAddress", DeviceInfo.getMacAddress(context));
        newExtBundle.putString("deviceId", DeviceInfo.getAndroidId(context));
        newExtBundle.putString("osVersion", Build.VERSION.RELEASE);
        newExtBundle.putString("sdkVersion", SGConst.SDK_VERSIOND);
        version = StringUtils.getVersionName(context);
        newExtBundle.putString("gameVersion", version);
        newExtBundle.putString("bundleId", StringUtils.bundleId);
        version = SGVar.enableDebug ? "1" : "0";
        newExtBundle.putString("is_debug", version);
        newExtBundle.putString("imei", DeviceInfo.getImei(context));

        // roleId is filled from the user's sessionId and roleName from its ext field.
        identifier = SGVar.meUser.sessionId;
        newExtBundle.putString("roleId", identifier);
        identifier = SGVar.meUser.ext;
        newExtBundle.putString("roleName", identifier);
        roleId = SGVar.serverId;
        newExtBundle.putString("serverId", roleId);
        serverId = SGVar.serverName;
        newExtBundle.putString("serverName", serverId);
        newExtBundle.putString("payChannel", "hutong");

        // flag is sent only when present, and it is not part of the signature.
        if(!TextUtils.isEmpty(channelFlag)) {
            newExtBundle.putString("flag", channelFlag);
        }
        String signSource;
        // The signature concatenates platform, game, zone, amount, uid, channelParam, time and the
        // key with no separators, so every piece must equal what the bundle carries. That is why
        // the overridden platform is chosen again here and game is read back from the bundle.
        // Example: platform p, game g, zone 3, amount 600 and uid u give pg3600u, followed by
        // channelParam, time and the key.
        if (!"".equals(ResourceUtil.getString(context, "platform_hb", ""))) {
            signSource = new StringBuilder().append(ResourceUtil.getString(context, "platform_hb", ""))
                    .append(newExtBundle.getString("game")).append(zone).append(amount).append(uid)
                    .append(channelParam).append(time).append(callBackMd5Key).toString();
        } else {
            signSource = new StringBuilder().append(platform).append(newExtBundle.getString("game")).append(zone).append(amount).append(uid)
                    .append(channelParam).append(time).append(callBackMd5Key).toString();
        }
        sign = StringUtils.md5(signSource);
        newExtBundle.putString("sign", sign);

        HttpSender sender = new HttpSender();
        sender.send(CallBackUrlBuilder.URL_ORDER, newExtBundle, new SGHttpRequestDelegate() {
            @Override
            public void onComplete(ErrorHttpResponse errorHttpResponse) {
                SGResponseParser parser = new SGResponseParser();
                parser.parse(errorHttpResponse.getBody());
                Bundle payResult = new Bundle();
                SGResult result;
                String channelRet;
                // On success, the parser fields orderid and channelRet go into the result bundle.
                // On failure, that bundle stays empty and the server message becomes the result
                // text.
                if (parser.isSuccess()) {
                    channelRet = parser.getField("orderid");
                    payResult.putString("orderId", channelRet);
                    channelRet = parser.getField("channelRet");
                    payResult.putString("channelRet", channelRet);
                    result = new SGResult(1000, "success");
                } else {
                    channelRet = parser.result.getMsg();
                    result = new SGResult(-991018, channelRet);
                }

                if (callback != null) {
                    callback.onComplete(result, payResult);
                }
            }
        });

    }

    /**
     * Holds the shared instance, created the first time Holder is used.
     */
    public static class Holder {
        public static final PaymentOrderHelper instance = new PaymentOrderHelper();

    }

    /**
     * Requests that break these rules are dropped silently: a null context, a null or empty
     * bundle, or an attempt number outside 1 to 5. Example: a reply to attempt 5 asks for attempt
     * 6, which is refused, so no sixth query is sent.
     */
    public final void schedulePoll(Context context, Bundle bundle, long delay, int attempt) {
        if (context == null) {
            return;
        }
        if (bundle == null || bundle.size() == 0) {
            return;
        }
        if (attempt <= 0) {
            return;
        }
        if (attempt > 5) {
            return;
        }
        // The task runs on the main thread after delay milliseconds. The same bundle object is
        // handed on, so each attempt reuses and re-signs it.
        new Handler(Looper.getMainLooper()).postDelayed(new PayPollTask(this, attempt, bundle, context), delay);
    }

}
