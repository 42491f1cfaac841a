/*
 * Holds one record with an id, a timestamp and a text payload. The Context constructor fills that
 * payload by gathering game, session, user and device values into a JSON object and storing its
 * string form together with the same timestamp. The other constructors and setters take values
 * that were built elsewhere. Nothing here sets id from the gathered data, so it stays null until a
 * caller sets it.
 */
package com.pelritec.sdk.model;

import android.content.Context;
import android.os.Build;

import com.pelritec.game.model.SGConst;
import com.pelritec.game.model.SGVar;
import com.pelritec.ui.DeviceInfo;
import com.pelritec.ui.SdkConfig;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.StringUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DCBean {
    public String info;
    public Long id;
    public String timestamp;

    public DCBean() {
    }

    public DCBean(Long id, String timestamp, String info) {
        this.id = id;
        this.timestamp = timestamp;
        this.info = info;
    }

    /**
     * SGVar.meUser and SGVar.channel are dereferenced here, so both must be set before this runs
     * or the constructor throws a NullPointerException. The func argument is stored under the
     * "func" key.
     */
    public DCBean(Context ctx, String func) {
        JSONObject data = new JSONObject();
        SdkConfig user = SGVar.meUser;
        // The timestamp is read once, so the value inside the JSON always matches the timestamp
        // field.
        String timestamp = StringUtils.getCurrentTimestamp();
        try {
            data.put("func", func);
            data.put("game", SGVar.productId);
            data.put("serverId", SGVar.serverId);
            data.put("timestamp", timestamp);
            data.put("uid", user.userName);
            data.put("uname", user.userName);
            data.put("sdkVersion", SGConst.SDK_VERSIOND);
            data.put("sdk_platform", "Android");
            data.put("adChannelId", SGVar.advertiseId);
            // Locale.ENGLISH keeps lower-casing stable on devices whose default locale changes
            // letter case, such as Turkish.
            data.put("platform", SGVar.channel.toLowerCase(Locale.ENGLISH));
            data.put("ip", DeviceInfo.getIpAddress(true));
            data.put("deviceId", DeviceInfo.getAndroidId(ctx));
            data.put("deviceType", "1");
            data.put("deviceModel", Build.MODEL);
            data.put("macAddress", DeviceInfo.getMacAddress(ctx));
            data.put("osVersion", Build.VERSION.RELEASE);
            data.put("sdkVersion", SGConst.SDK_VERSIOND);
            data.put("gameVersion", StringUtils.getVersionName(ctx));
            data.put("bundleId", StringUtils.bundleId);
            // Both fields are assigned only after every put has succeeded.
            this.info = data.toString();
            this.timestamp = timestamp;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DCBean(String timestamp, String info) {
        this.info = info;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return this.id;
    }

    public String getInfo() {
        return this.info;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        final StringBuilder sb = SobotStringUtils.newBuilder("DCBean{id=");
        sb.append(id);
        sb.append(", timestamp='");
        SobotStringUtils.appendAll(sb, timestamp, '\'', ", info='");
        return SobotStringUtils.appendChars(sb, info, '\'', '}');
    }
}
