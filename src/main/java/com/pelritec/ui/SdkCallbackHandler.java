/*
 * Turns the integer result codes of the SDK callback into framework results for init, login, pay
 * and logout. On login success it posts a signed token to CallBackUrlBuilder.URL_LOGIN_CHECK and
 * saves the returned account fields both in ResourceUtil storage and SGVar. It then reports to
 * UserManagerImpl.userListener and shows a welcome banner on the UI thread. The activity field
 * must be set before callbacks arrive, and userListener and PelriTecPayChannel.payCallback must be
 * non-null when their codes come in.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecUser;

import java.util.HashMap;
import java.util.Locale;

public class SdkCallbackHandler {
    public static class InstanceHolder{
        public static final SdkCallbackHandler instance = new SdkCallbackHandler();
    }

    /**
     * When this is null, a successful login check ends without calling onLogin. The pay-failure
     * report is also skipped, and logout does not clear the saved values.
     */
    public Activity activity;

    /**
     * Codes not handled by the switch are ignored with no result sent.
     */
    public IPelriTecCallBack callBack = new IPelriTecCallBack() {
        @Override
        public void callBack(int code, Object data) {
            switch (code) {
                case 2:
                    // Reset first so a platform from an earlier account does not survive when the
                    // new response has none.
                    SGVar.channel_ht = "";
                    final PelriTecUser user = (PelriTecUser) data;
                    Bundle tokenData = new Bundle();
                    tokenData.putString("token", user.getToken());
                    // The login payload is built from a bundle holding only the user token.
                    final String postData  = SGGameProxy.instance().getLoginSuccString(tokenData);
                    final Bundle signedParams = new Bundle();
                    signedParams.putString("data", postData);
                    // The signature is the MD5 of the payload followed by a fixed key string, sent
                    // next to the payload.
                    signedParams.putString("sign", StringUtils.md5(postData + "SIGN_KEY_PLACEHOLDER"));
                    new HttpSender().send(CallBackUrlBuilder.URL_LOGIN_CHECK, signedParams, new SGHttpRequestDelegate() {
                        @Override
                        public void onComplete(ErrorHttpResponse resp) {
                            SGResponseParser parser = new SGResponseParser();
                            parser.parse(resp.getBody());
                            if (parser.isSuccess()) {
                                try{
                                    if(activity != null){
                                        // These five fields are saved under the keys that
                                        // CallBackUrlBuilder.buildCallbackUrl and the logout case
                                        // use.
                                        String hb_uid = parser.getField("uid");
                                        String hb_platform = parser.getField("platform");
                                        String hb_game = parser.getField("game");
                                        String hb_ad = parser.getField("adChannelId");
                                        String hb_ad_cld = parser.getField("adChannelChildId");
                                        ResourceUtil.putString(activity, "uid_hb", hb_uid);
                                        ResourceUtil.putString(activity, "platform_hb", hb_platform);
                                        ResourceUtil.putString(activity, "game_hb", hb_game);
                                        ResourceUtil.putString(activity, "adChannelId_hb", hb_ad);
                                        ResourceUtil.putString(activity, "adChannelChildId_hb", hb_ad_cld);
                                        // A null or empty platform leaves channel_ht at the empty
                                        // value set at the start of this case.
                                        if(!(hb_platform == null || "".equals(hb_platform))){
                                            SGVar.channel_ht = hb_platform;
                                        }
                                        // Only game "ylzj" changes productId and signKey; other
                                        // games keep the values already in SGVar.
                                        if("ylzj".equals(hb_game)){
                                            SGVar.productId = hb_game;
                                            SGVar.signKey = "ALT_SIGN_KEY_PLACEHOLDER";
                                        }
                                        // Blank ad ids leave the previous SGVar values in place.
                                        if(!ViewUtils.isBlank(hb_ad)) {
                                            SGVar.advertiseId = hb_ad;
                                        }
                                        if(!ViewUtils.isBlank(hb_ad_cld)) {
                                            SGVar.adChannelChildId = hb_ad_cld;
                                        }
                                        // Built again from the same token after the SGVar updates
                                        // above, rather than reusing postData.
                                        final String realData = SGGameProxy.instance().getLoginSuccString(tokenData);
                                        // Code 1000 with the payload is the success result; the
                                        // banner work below follows it.
                                        UserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(1000, realData));
                                        // Inflating views and showing the popup are posted to the
                                        // UI thread.
                                        activity.runOnUiThread(() -> {
                                            PopupHost popupHost = new PopupHost(activity);
                                            popupHost.contentView = LayoutInflater.from(popupHost.activity).inflate(ResourceUtil.getLayoutId(popupHost.activity, "ly_activity_dialog_layout"), null);
                                            TextView textView = popupHost.contentView.findViewById(ResourceUtil.getViewId(popupHost.activity, "cx_btn_account_txt"));
                                            ImageView imageView = popupHost.contentView.findViewById(ResourceUtil.getViewId(popupHost.activity, "cx_btn_account_img"));
                                            // Puts the user name and the layout's own text for
                                            // this view side by side in two font colors, rendered
                                            // through Html.fromHtml.
                                            textView.setText(Html.fromHtml(new StringBuilder("<html><body><font color=\"#5FB335\">").append(user.getUserName()).append("</font>&nbsp;&nbsp;<font color=\"#F7DC2D\">").append(textView.getText().toString().trim()).append("</font></body></html>").toString()));
                                            imageView.setOnClickListener(new UserCenterClickListener2(popupHost));
                                            // The static flag is cleared before the popup is
                                            // shown, so later logins skip the banner until
                                            // something sets it true again.
                                            if (PopupHost.popupEnabled) {
                                                PopupHost.popupEnabled = false;
                                                popupHost.popupWindow = new PopupWindow(popupHost.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                popupHost.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                popupHost.popupWindow.setOutsideTouchable(false);
                                                popupHost.popupWindow.setFocusable(false);
                                                popupHost.popupWindow.setAnimationStyle(ResourceUtil.getResId(popupHost.contentView.getContext(), "style", "AnimationFromTop"));
                                                // top-start gravity, 25dp from the top of the screen
                                                popupHost.popupWindow.showAtLocation(popupHost.contentView, 8388659, 0, Math.round(Resources.getSystem().getDisplayMetrics().density * 25.0F));
                                                // The banner is dismissed by DismissPopupTask 4000
                                                // ms after it appears.
                                                new Handler(Looper.getMainLooper()).postDelayed(new DismissPopupTask(popupHost), 4000L);
                                            }
                                            // productId may have just been set to "ylzj" above;
                                            // only these two ids show the float menu.
                                            if (SGVar.productId.equals("tianlong") || SGVar.productId.equals("ylzj")) {
                                                SGGameProxy.instance().showFloatMenu(activity);
                                            }
                                        });
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else {
                                // A failed login check reports -990000 with no message.
                                UserManagerImpl.userListener.onLogin(SGResult.withCode(-990000));
                            }
                        }
                    });
                    break;
                case 1:
                    // Code 1 is init success and is passed on as 1000.
                    SGGameProxy.instance().initCallBack(SGResult.withCode(1000));
                    break;
                case -1:
                    // A null data falls back to a fixed default message; non-null data must be a
                    // String or the cast throws.
                    SGGameProxy.instance().initCallBack(SGResult.withCodeMsg(-990000, data != null ? (String)data : "未知错误"));
                    break;
                case 4:
                    // Pay success is reported first; the branch below only prints a line.
                    PelriTecPayChannel.payCallback.onPay(SGResult.withCode(1000));
                    if(activity != null && PelriTecPayChannel.payMoney > 0){
                        System.out.println("payTest SGFramework GDT pay report success");
                    }
                    break;
                case 5:
                    // The failure result is sent first; the order report below runs only with an
                    // activity and a non-empty order id.
                    PelriTecPayChannel.payCallback.onPay(SGResult.withCodeMsg(-990000, data != null ? (String)data : "未知错误"));
                    if(activity != null && !TextUtils.isEmpty(PelriTecPayChannel.orderId)){
                        HashMap<String, String> params = new HashMap<>();
                        // The map holds only the order id, under key "o", and it is copied into
                        // the report bundle further down.
                        params.put("o", PelriTecPayChannel.orderId);
                        PaymentOrderHelper orderHelper = PaymentOrderHelper.Holder.instance;
                        Activity reportActivity = activity;
                        String action = "reportAmount";
                        if (reportActivity == null || TextUtils.isEmpty(action)) {
                            break;
                        }
                        // With no user name the report is dropped.
                        String uid = SGVar.meUser.userName;
                        if (TextUtils.isEmpty(uid)) {
                            break;
                        }
                        try {
                            String deviceId = DeviceInfo.getAndroidId(reportActivity);
                            String mac = DeviceInfo.getMacAddress(reportActivity);
                            String imei = DeviceInfo.getImei(reportActivity);
                            Bundle report = new Bundle();
                            report.putString("action", action);
                            // Platform follows the same rule as CallBackUrlBuilder's fallback:
                            // partner for "mengbao", else the lower-cased channel.
                            report.putString("platform", "mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH));
                            report.putString("game", SGVar.productId);
                            // Empty values are sent as "0" so every key is present in the report.
                            report.putString("adId", TextUtils.isEmpty(SGVar.advertiseId) ? "0" : SGVar.advertiseId);
                            report.putString("adCId", TextUtils.isEmpty(SGVar.adChannelChildId) ? "0" : SGVar.adChannelChildId);
                            report.putString("d", TextUtils.isEmpty(deviceId) ? "0" : deviceId);
                            report.putString("m", TextUtils.isEmpty(mac) ? "0" : mac);
                            report.putString("imei", TextUtils.isEmpty(imei) ? "0" : imei);
                            report.putString("uid", uid);
                            // Map entries are added last, so they overwrite any same-named keys
                            // set above; an empty value becomes "0".
                            if (params.size() > 0) {
                                for (String key : params.keySet()) {
                                    String value = params.get(key);
                                    if (TextUtils.isEmpty(value)) {
                                        value = "0";
                                    }
                                    report.putString(key, value);
                                }
                            }
                            // A poll is scheduled only when the order id made it into the bundle,
                            // with the arguments 10000L and 1.
                            if (!TextUtils.isEmpty(report.getString("o"))) {
                                orderHelper.schedulePoll(reportActivity, report, 10000L, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    if(activity != null){
                        // Removing these keys makes buildCallbackUrl fall back to SGVar and stops
                        // the next login reading stale account data.
                        ResourceUtil.remove(activity, "uid_hb");
                        ResourceUtil.remove(activity, "platform_hb");
                        ResourceUtil.remove(activity, "game_hb");
                        ResourceUtil.remove(activity, "adChannelId_hb");
                        ResourceUtil.remove(activity, "adChannelChildId_hb");
                    }
                    // SGVar values changed at login are restored from the proxy's properties.
                    SGVar.signKey = SGGameProxy.instance().mProperties.getProperty("signKey");
                    SGVar.productId = SGGameProxy.instance().mProperties.getProperty("gameId");
                    SGVar.advertiseId = SGGameProxy.instance().mProperties.getProperty("adChannelId");
                    SGVar.adChannelChildId = SGGameProxy.instance().mProperties.getProperty("adChannelChildId");
                    UserManagerImpl.userListener.onLogout(SGResult.withCode(1000));
                    break;
                case -3:
                    // A logout failure reports -990000 to the listener.
                    UserManagerImpl.userListener.onLogout(SGResult.withCode(-990000));
                    break;
                case -4:
                    // Code -4 is a pay failure that sends the result only, with no order report.
                    PelriTecPayChannel.payCallback.onPay(SGResult.withCodeMsg(-990000, data != null ? (String)data : "未知错误"));
                    break;
            }
        }
    };

    private SdkCallbackHandler() {
    }

}
