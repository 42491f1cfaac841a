/*
 * Builds a small JSON report of user id, channel fields, device id and a fixed duration. It signs
 * the report with the MD5 of the JSON text plus a salt. It then posts data and sign as form fields
 * to CallBackUrlBuilder.reportUrl and ignores the reply. Nothing is sent while the user name is
 * empty.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.game.model.SGVar;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 上报用户与渠道信息
 *
 */
public class InfoReportTask implements Runnable {

    public final DataCenter dataCenter;

    public InfoReportTask(DataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }

    @Override
    public void run() {
        LinkedHashMap<String, Object> params = fillParams();
        JSONObject jsonObject = new JSONObject(params);
        Bundle body = new Bundle();
        body.putString("data", jsonObject.toString());
        // The signature covers the same JSON text that is sent in data.
        body.putString("sign",StringUtils.md5(jsonObject.toString()+"YOUR_SIGN_SALT"));
        HttpSender sender = new HttpSender();
        // An empty user name skips the request entirely.
        if (!SGVar.meUser.userName.equals("")) {
            sender.send(CallBackUrlBuilder.reportUrl, body, new EmptyHttpDelegate(dataCenter));
        }
    }

    private LinkedHashMap<String, Object> fillParams() {
        SdkConfig meUser = SGVar.meUser;
        LinkedHashMap<String, Object> retVal = new LinkedHashMap<>();
        retVal.put("uid", meUser.userName);
        // Uses the same _hb resource override as DataCenter.fillCommonParams. Here, however,
        // platform falls back to the lower-cased channel with no special case for mengbao.
        retVal.put("adChannelChildId", !"".equals(ResourceUtil.getString(UserSession.context, "adChannelChildId_hb", "")) ? ResourceUtil.getString(UserSession.context, "adChannelChildId_hb", "") : SGVar.adChannelChildId);
        retVal.put("adChannelId",!"".equals(ResourceUtil.getString(UserSession.context, "adChannelId_hb", ""))?ResourceUtil.getString(UserSession.context, "adChannelId_hb", ""):SGVar.advertiseId);
        retVal.put("game",!"".equals(ResourceUtil.getString(UserSession.context, "game_hb", ""))?ResourceUtil.getString(UserSession.context, "game_hb", ""):SGVar.productId);
        retVal.put("platform",!"".equals(ResourceUtil.getString(UserSession.context, "platform_hb", ""))?ResourceUtil.getString(UserSession.context, "platform_hb", ""):SGVar.channel.toLowerCase(Locale.ENGLISH));//其余渠道
        retVal.put("deviceId",DeviceInfo.getAndroidId(UserSession.context));
        // duration is the constant 300.
        retVal.put("duration", 300);

        return retVal;
    }

}
