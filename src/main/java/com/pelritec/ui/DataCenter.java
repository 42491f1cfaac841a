/*
 * Records analytics events. Each event becomes a map of common device, channel and user fields
 * plus its own fields. That map is encoded as a URL query string and stored through DcBeanStore
 * with a timestamp. The uploading flag is shared with UploadTask and UploadDelegate, which send
 * the stored rows and clear the flag.
 */
package com.pelritec.ui;

import android.content.Context;

import com.pelritec.game.model.SGConst;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.model.DCBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

/**
 * 统计数据中心,用于搜集统计信息
 * 
 *
 */
public class DataCenter {

    public int retryCount = 10;
    public int timeoutMs = 30000;
    /**
     * Set by UploadTask before it sends and cleared by UploadDelegate on completion, so a second
     * UploadTask returns early while a batch is in flight.
     */
    public boolean uploading = false;

    private DataCenter() {
    }

    public static class InstanceHolder {
        public static final DataCenter INSTANCE = new DataCenter();
    }

    /**
     * 统一为每次上报的变量进行赋值
     */
    public static void fillCommonParams(Context ctx, LinkedHashMap<String, Object> map) {
        // A null map is ignored, and every field below is written into the caller's map.
        if (map == null) {
            return;
        }

        SdkConfig meUser = SGVar.meUser;
        String timestamp = StringUtils.getCurrentTimestamp();
        // For adChannelChildId, adChannelId, game and platform, a non-empty resource string with
        // the _hb suffix wins over the value held in SGVar.
        map.put("adChannelChildId",
                !"".equals(ResourceUtil.getString(ctx, "adChannelChildId_hb", "")) ? ResourceUtil.getString(ctx, "adChannelChildId_hb", "") : SGVar.adChannelChildId);
        map.put("adChannelId",!"".equals(ResourceUtil.getString(ctx, "adChannelId_hb", ""))?ResourceUtil.getString(ctx, "adChannelId_hb", ""):SGVar.advertiseId);
        map.put("game",!"".equals(ResourceUtil.getString(ctx, "game_hb", ""))?ResourceUtil.getString(ctx, "game_hb", ""):SGVar.productId);
        // With no platform_hb resource, a channel of "mengbao" reports SGVar.partner. Any other
        // channel is lower-cased, so "QQ" becomes "qq".
        map.put("platform",!"".equals(ResourceUtil.getString(ctx, "platform_hb", ""))?ResourceUtil.getString(ctx, "platform_hb", ""): "mengbao".equals(SGVar.channel)?SGVar.partner:SGVar.channel.toLowerCase(Locale.ENGLISH));
        map.put("serverId", SGVar.serverId);
        map.put("timestamp", timestamp);
        // uid is taken from userName, and roleId below from sessionId.
        map.put("uid", meUser.userName);
        map.put("uname",meUser.nickname);
        map.put("sdk_platform", "Android");
        map.put("ip",DeviceInfo.getIpAddress(true));
        map.put("deviceId",DeviceInfo.getAndroidId(ctx));
        map.put("deviceType","1");
        map.put("deviceModel",android.os.Build.MODEL);
        map.put("macAddress",DeviceInfo.getMacAddress(ctx));
        map.put("osVersion", android.os.Build.VERSION.RELEASE);
        map.put("sdkVersion", SGConst.SDK_VERSIOND);
        map.put("gameVersion", StringUtils.getVersionName(ctx));
        map.put("wifiSsid",DeviceInfo.getWifiSsid(ctx));
        map.put("bundleId", StringUtils.bundleId);
        map.put("wifiBssid",DeviceInfo.getWifiBssid(ctx));
        map.put("imei",DeviceInfo.getImei(ctx));
        map.put("roleId",meUser.sessionId);
        map.put("serverName",SGVar.serverName);
        // Stores whatever isPackageInstalled returns. toQueryString later turns it into text with
        // String.valueOf.
        map.put("pay_tencent",DeviceInfo.isPackageInstalled(ctx,"com.tencent.unipay"));
    }

    public void logRoleUpgrade(final Context ctx, String roleName, String level) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("func", "logRoleUpgrade");
        // The common fields come from UserSession.context, not from ctx. ctx only supplies the
        // store's application context.
        fillCommonParams(UserSession.context, map);
        map.put("roleName",roleName);
        map.put("level",level);
         map.put("vipLevel","0");
         String timestamp = StringUtils.getCurrentTimestamp();
         // The bean's timestamp is read again here, apart from the one fillCommonParams put in the
         // map.
         DCBean dcBean = new DCBean(timestamp,toQueryString(map));
         // Must be assigned before save is called.
         DcBeanStore.appContext = ctx.getApplicationContext();
         DcBeanStore.InstanceHolder.INSTANCE.save(dcBean);
    }

     public static String toQueryString(LinkedHashMap<String,Object> params) {
     // Builds func=...&k=v&... with func always first. Values are URL-encoded as UTF-8 and keys
     // are left as they are. For example, {func: logRoleUpgrade, level: 12} gives
     // func=logRoleUpgrade&level=12, and a missing func yields func=null.
     if (params == null || params.isEmpty() || params.size() == 0) {
     return "";
     }

     StringBuilder stringBuilder = new StringBuilder();
     try {
     stringBuilder.append("func").append("=").append(URLEncoder.encode(String.valueOf(params.get("func")), "UTF-8"));
     stringBuilder.append("&");
     } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
     }

     // Removes func from the caller's map so that the loop does not emit it a second time.
     params.remove("func");
     Set<String> keySet = params.keySet();
     for (String key : keySet) {
     try {
     String value = String.valueOf(params.get(key));
     stringBuilder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
     stringBuilder.append("&");
     } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
     }
     }
     // Drops the trailing ampersand.
     return stringBuilder.substring(0, stringBuilder.length() - 1);
     }


}
