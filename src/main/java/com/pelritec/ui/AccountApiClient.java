/*
 * Builds parameter bundles for logout, visitor, password and SMS login, registration, SDK config,
 * SMS codes, SMS and real-name checks, account lookup and payment orders, and posts each one
 * through a new HttpClient to a PelriTecConstant URL with a response handler. Most requests call
 * addCommonParams, which adds game, device, network and token values. It reads them from
 * UserSession, from the per-app "_hb" values held by ResourceUtil, and from this instance's
 * context field. registerAccount, requestUserAccounts and requestRealNameVerify skip it. Keys are
 * written with Bundle.putString, so when the caller and addCommonParams set the same key, the
 * later write wins. Some session state crosses calls: logout and the phone-login handler set and
 * clear the phone-login flag, and requestPayOrder passes the last server order id into the next
 * order.
 */
package com.pelritec.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.model.SGConst;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBAccountListFragment;

import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account, SMS and payment requests to the SDK server.
 */
public class AccountApiClient {

    /**
     * Holds one shared client, built when the holder class is first used; it is created with a
     * null handler, which the constructor does not keep anyway.
     */
    public static class InstanceHolder {
        public static final AccountApiClient instance = new AccountApiClient(null);
    }

    /**
     * The handler argument is not stored, and context stays null until a caller assigns the public
     * field.
     */
    public AccountApiClient(UserLimitResponseHandler handler) {
    }

    
    /**
     * @see PelriTecConstant#logoutUrl
     * @param cbResponse response call back
     */
    public void logout(ResultCallback cbResponse) {
        // 清除上次的手机登陆状态标识 
        UserSession.phoneLogin = false;
        // Both the in-memory flag and the stored isPhoneLogin key are cleared before the request
        // is sent, so they are gone even if the logout call fails.
        ResourceUtil.remove(UserSession.context, "isPhoneLogin");
        Bundle params = new Bundle();
        addCommonParams(params);
        // sdkVersion and sdk_platform go on top of the common set; requestSdkConfig sends the same
        // extra pair to a different URL.
        params.putString("sdkVersion", SGConst.SDK_VERSIOND);
        params.putString("sdk_platform", "Android");
        HttpClient client = new HttpClient();
        // ErrnoResultHandlerA only reports errno and errmsg back to the callback; nothing in the
        // session is updated from this reply.
        client.post(PelriTecConstant.logoutUrl, params, new ErrnoResultHandlerA(this, cbResponse));
    }


    /**
     * Login based on visitor mode, with device id as account name.
     * @param deviceId device identification
     * @param cbResponse response call back
     * @see PelriTecConstant#visitorUrl
     */
    public void requestDeviceLogin(String deviceId, ResultCallback cbResponse) {
        Bundle params = new Bundle();
        addCommonParams(params);
        // Put after addCommonParams, so a non-empty caller deviceId replaces the DeviceInfo2
        // value; an empty or null one keeps the common value.
        if (!TextUtils.isEmpty(deviceId)) {
            params.putString("deviceId", deviceId);
        }
        params.putString("deviceType", "1");
        HttpClient client = new HttpClient();
        client.post(PelriTecConstant.visitorUrl, params, new AuthResultHandler(this, cbResponse));
    }
    
    /**
     * Login with username and password(don't encrypt).
     * @see PelriTecConstant#loginUrl
     */
    public void requestPasswordLogin(String uname, String pwd, ResultCallback cbResponse) {
        // Only the ViewUtils.md5 output of the password is put in the request, never the plain
        // text.
        String pwdMd5 = ViewUtils.md5(pwd);
        Bundle params = new Bundle();
        params.putString("uname", uname);
        params.putString("password", pwdMd5);
        addCommonParams(params);
        HttpClient client = new HttpClient();
        client.post(PelriTecConstant.loginUrl, params, new AuthResultHandler(this, cbResponse));
    }

    /**
     * Register account.
     * @see PelriTecConstant#userRegisterUrl 
     */
    public void registerAccount(String uname, 
                    String pwd, 
                    String cardNum, 
                    String name, 
                    ResultCallback cbResponse) {
        String pwdMd5 = ViewUtils.md5(pwd);
        Bundle params = new Bundle();
        params.putString("uname", uname);
        params.putString("password", pwdMd5);
        // addCommonParams is not called here, so src and adChannelld come straight from
        // UserSession without the game_hb or adChannelId_hb overrides, and no device, version or
        // token fields are sent.
        params.putString("src", UserSession.gameId);
        params.putString("adChannelld", UserSession.adChannelId);
        params.putString("cardNum", cardNum);
        params.putString("name", name);
        HttpClient client = new HttpClient();
        client.post(PelriTecConstant.userRegisterUrl, params, new AuthResultHandler(this, cbResponse));
    }

    /**
     * Sends phone, account, SMS code and password; the visitor token is added when present.
     * @see PelriTecConstant#bindPhoneUrl
     */
    public final void loginWithSmsCode(String phone,
                    String account,
                    String smsCode,
                    String pwd,
                    ResultCallback cbResponse) {
        Bundle params = new Bundle();
        // A blank visitor token, account, password or phone leaves its key out entirely, while
        // smscode is always put, even when null.
        if (!ViewUtils.isBlank(UserSession.currentUser.getvToken())) {
            params.putString("vtoken", UserSession.currentUser.getvToken());
        }
        if (!ViewUtils.isBlank(account)) {
            params.putString("uname", account);
        }
        params.putString("smscode", smsCode);
        if (!ViewUtils.isBlank(pwd)) {
            params.putString("password", ViewUtils.md5(pwd));
        }
        if (!ViewUtils.isBlank(phone)) {
            params.putString("phone", phone);
        }
        addCommonParams(params);
        HttpClient client = new HttpClient();
        // None of the keys above is written by addCommonParams, so the order of puts does not
        // matter here.
        client.post(PelriTecConstant.bindPhoneUrl, params, new ErrnoResultHandlerB(this, cbResponse));
    }

    /**
     * Get sdk config(check login) from server.
     * @see PelriTecConstant#checkLoginUrl 
     */
    public void requestSdkConfig(ResultCallback cbResponse) {
        Bundle params = new Bundle();
        addCommonParams(params);
        params.putString("sdkVersion", SGConst.SDK_VERSIOND);
        params.putString("sdk_platform", "Android");
        HttpClient client = new HttpClient();
        client.post(PelriTecConstant.checkLoginUrl, params, new AuthResultHandler(this, cbResponse));
    }
    
    /**
     * 请求支付
     * @see PelriTecConstant#createOrderUrl 
     */
    public void requestPayOrder(String paymentType, 
                                String channel, 
                                String orderType, 
                                PelriTecPayInfo payInfo, 
                                ResultCallback cbResponse) {
        Bundle params = new Bundle();
        params.putString("partner", UserSession.partner);
        params.putString("orderType", orderType);
        params.putString("payChannel", paymentType);
        params.putString("channelId", channel);
        params.putString("ext", payInfo.getCallbackInfo());
        params.putString("currency", "11");
        // product prefers the stored game_hb value over UserSession.gameId; e.g. game_hb "" and
        // gameId "42" give "game_42", while game_hb "7" gives "game_7".
        if(!"".equals(ResourceUtil.getString(context, "game_hb", ""))){
            params.putString("product", "game_" + ResourceUtil.getString(context, "game_hb", ""));
        }else{
            params.putString("product", "game_" + UserSession.gameId);
        }
        
        params.putString("orderId", payInfo.getOrderId());
        // amount and quantity both carry payInfo.getMoney(), and coinPay is always 0.
        params.putInt("amount", payInfo.getMoney());
        params.putInt("coinPay", 0);
        params.putInt("quantity", payInfo.getMoney());
        params.putString("serverId", UserSession.serverId);
        params.putString("notify", payInfo.getCallbackUrl());
        params.putString("return", payInfo.getReturnUrl());
        // mLastLyOrderId holds the orderId saved from the last successful create in this process,
        // so every order after a successful one sends that earlier server id as lyOrderId.
        if (!ViewUtils.isBlank(PelriTecPayActivity.mLastLyOrderId)) {
            params.putString("lyOrderId", PelriTecPayActivity.mLastLyOrderId);
        }
        if (!ViewUtils.isBlank(payInfo.getGoodsId())) {
            params.putString("goodsId", payInfo.getGoodsId());
        }
        params.putString("goodsName", payInfo.getGoodsName());
        addCommonParams(params);
        // A non-empty platform_hb value wins over UserSession.platform; ResourceUtil is read twice
        // for it.
        params.putString("platform", "".equals(ResourceUtil.getString(context, "platform_hb", "")) ? UserSession.platform : ResourceUtil.getString(context, "platform_hb", ""));
        HttpClient client = new HttpClient();
        client.post(PelriTecConstant.createOrderUrl, params, new ResponseCallback(){

            @Override
            public void onResponse(HttpResponse2 response) {
                PelriTecResponseParser parser = new PelriTecResponseParser();
                parser.parse(response.getBody());
                Bundle data = new Bundle();
                // On a failed result, data stays an empty Bundle and mLastLyOrderId keeps its old
                // value; the callback gets parser.result either way.
                if (parser.result.isOK()) {
                    // Saved here so the next requestPayOrder call can send it as lyOrderId.
                    PelriTecPayActivity.mLastLyOrderId = parser.getField("orderId", null, "");
                    data.putString("orderId", parser.getField("orderId", null, ""));
                    data.putString("payParam", parser.getField("payParam", null, ""));
                }
                if (cbResponse != null) {
                    cbResponse.onResult(parser.result, data);
                }
            }
        });
    }
    
    
    /**
     * Get user token or accounts(with bind phone).
     * @param phone phone
     * @param timestamp timestamp
     * @param userId user id
     * @see PelriTecConstant#getTokenUrl
     */
    public void requestUserAccounts(String phone, 
                            String timestamp, 
                            String userId,
                            PelriTecHBAccountListFragment.AccountResultCallback cbResponse) {
        // No common params: only phone, timestamp and userId are sent.
        Bundle params = new Bundle();
        params.putString("phone", phone);
        params.putString("timestamp", timestamp);
        params.putString("userId", userId);
        HttpClient client = new HttpClient();
        client.post(PelriTecConstant.getTokenUrl, params, new ResponseCallback(){

            @Override
            public void onResponse(HttpResponse2 response) {
                PelriTecResponseParser parser = new PelriTecResponseParser();
                parser.parse(response.getBody());
                // applyUserInfo runs before and regardless of the result code, so
                // currentUser.update sees every parsed reply.
                AccountApiClient.applyUserInfo(AccountApiClient.this, parser);
                
                if (cbResponse != null) {
                    // The callback receives the parser itself rather than a Bundle, so it can read
                    // any response field through it.
                    cbResponse.onResult(parser.result, parser);
                }
            }
        });
    }
    
    
    /**
     * Send SMS code; the type selects the request url.
     */
    public void requestSmsCode(String phone, int type, ResultCallback callback) {
        Bundle params = new Bundle();
        // type picks the URL and keys: 1 sends mobile and uid to the default sendBindSmsUrl, 2
        // sends the number as uname (no uid) to sendRestPwdSmsUrl, and 3, 4 and 5 send mobile and
        // uid to the unbind, change-unbind and change-bind URLs; any other type posts only the
        // common params to sendBindSmsUrl.
        String url = PelriTecConstant.sendBindSmsUrl; // default SMS URL
        switch (type) {
        case 1:
            params.putString("mobile", phone);
            // uid comes from UserSession.currentUser, so types 1, 3, 4 and 5 need a current user
            // object.
            params.putString("uid", UserSession.currentUser.getUid());
            break;

        case 2:
            params.putString("uname", phone);
            url = PelriTecConstant.sendRestPwdSmsUrl;
            break;

        case 3:
            params.putString("mobile", phone);
            params.putString("uid", UserSession.currentUser.getUid());
            url = PelriTecConstant.sendUnbindSmsUrl;
            break;

        case 4:
            params.putString("mobile", phone);
            params.putString("uid", UserSession.currentUser.getUid());
            url = PelriTecConstant.sendChangeUnbindSmsUrl;
            break;

        case 5:
            params.putString("mobile", phone);
            params.putString("uid", UserSession.currentUser.getUid());
            url = PelriTecConstant.sendChangeBindSmsUrl;
            break;

        default:
            break;
        }
        
        addCommonParams(params);
        
        HttpClient client = new HttpClient();
        client.post(url, params, new ErrnoStatusHandler(this, callback));
    }
    
    /**
     * Verify SMS, according to @param {visitor|register}.
     * @param visitor 1 or 2
     * @see PelriTecConstant#checkVisitorSmsUrl
     * @see PelriTecConstant#checkPhoneSmsUrl
     */
    public void requestSmsVerify(String phone, String smsCode, int visitor, ResultCallback cbResponse) {
        // A visitor value other than 1 or 2 returns without sending a request or calling the
        // callback, so the caller gets no answer.
        if (visitor != 1
                        && visitor != 2) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("smscode", smsCode);
        
        String url = PelriTecConstant.checkPhoneSmsUrl;
        // visitor 1 sends the session's getToken() value as vtoken and the number as phone to
        // checkVisitorSmsUrl; visitor 2 sends the number as uname to checkPhoneSmsUrl.
        if (visitor == 1) {
            // for visitor mode
            params.putString("vtoken", UserSession.currentUser.getToken()); 
            params.putString("phone", phone); 
            url = PelriTecConstant.checkVisitorSmsUrl;
        } else {
            // for normal mode
            params.putString("uname", phone);
        }
        
        addCommonParams(params);

        HttpClient client = new HttpClient();
        client.post(url, params, new TokenResultHandler(this, cbResponse));
    }
    
    /**
     * Verify real name info for account.
     * @param ucode remember token
     * @param cnname real name
     * @param cardnum card number
     */
    public void requestRealNameVerify(String ucode,
                    String cnname, String cardnum, ResultCallback cbResponse) {
        // Only token, cnname and cardnum are sent; no common params are added.
        Bundle params = new Bundle();
        params.putString("token", ucode);
        params.putString("cnname", cnname);
        params.putString("cardnum", cardnum);
        HttpClient client = new HttpClient();
        client.post(PelriTecConstant.setIdentifyCardUrl, params, new ResponseCallback(){

            @Override
            public void onResponse(HttpResponse2 response) {
                PelriTecResult result = new PelriTecResult();
                JSONObject data = ResourceUtil.parseJsonObject(response.getBody());
                // Parsed as in the Errno handlers: an unparseable body gives -990001, a missing
                // errno stays 0, 1000 counts as success, and any other code takes errmsg.
                if (data == null) {
                    // parse JSON resource failed 
                    result.setCodeMsg(-990001);
                } else {
                    int error = 0;
                    String errMsg = "";
                    try {
                        error = data.getInt("errno");
                    } catch (JSONException e) {
                    }
                    if (error == 1000) { // success
                        try {
                            // The data object is looked up but its value is dropped, so the
                            // callback gets only the code and message.
                            data.getJSONObject("data");
                        } catch (JSONException e) {
                        }
                    } else {
                        errMsg = ResourceUtil.getJsonString(data, "errmsg");
                    }
                    result.setCodeMsg(error, errMsg);
                }
                
                if (cbResponse != null) {
                    cbResponse.send(result);
                }
            }
        });
    }

    /**
     * The client argument is not used; the only change is the currentUser update from the parser.
     */
    public static void applyUserInfo(AccountApiClient accountApiClient,
            PelriTecResponseParser parser) {
        UserSession.currentUser.update(parser);
    }

    /**
     * Add common parameters to request.
     */
    public final void addCommonParams(Bundle params) {
        // Each _hb value from ResourceUtil replaces its UserSession counterpart only when it is
        // non-empty; e.g. game_hb "" keeps src as UserSession.gameId.
        String gameHB = ResourceUtil.getString(context, "game_hb","");
        params.putString("src", "".equals(gameHB)?UserSession.gameId:gameHB);
        params.putString("timestamp", ViewUtils.getCurrentTimestamp());
        String adChannel = ResourceUtil.getString(context, "adChannelId_hb", "");
        params.putString("adChannelId", "".equals(adChannel)?UserSession.adChannelId:adChannel);

        params.putString("ip", DeviceInfo2.getLocalIpAddress(true));
        params.putString("deviceId", DeviceInfo2.getDeviceId(context));
        params.putString("deviceType", "1");
        params.putString("deviceModel", android.os.Build.MODEL);
        // MAC from WifiInfo, else from the wlan0 interface
        String mac;
        // The labelled block lets a found wlan0 address jump past the fallback assignment; every
        // other path through the fallback ends with mac as "".
        findMac:
        {
            // Falls back when there is no context, when WifiInfo gives an empty address, or when
            // it gives 02:00:00:00:00:00, which is treated as no address. mac is assigned inside
            // the condition, so when none of these hold, the WifiInfo value is kept.
            if (context == null
                    || TextUtils.isEmpty(mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                            .getConnectionInfo().getMacAddress())
                    || "02:00:00:00:00:00".equals(mac)) {
                // Any error while listing interfaces is swallowed and leaves mac as "".
                try {
                    for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                        byte[] macBytes = nif.getHardwareAddress();
                        // A wlan0 without a hardware address ends the search, and mac becomes "".
                        if (macBytes == null) {
                            break;
                        }

                        StringBuilder macBuilder = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two upper-case hex digits and a colon; e.g. bytes
                            // 0x0A, 0xFF give "0A:FF:", and the trailing colon is trimmed below to
                            // "0A:FF".
                            macBuilder.append(String.format("%02X:",b));
                        }

                        if (macBuilder.length() > 0) {
                            macBuilder.deleteCharAt(macBuilder.length() - 1);
                        }
                        mac = macBuilder.toString();
                        break findMac;
                    }
                } catch (Throwable ex) {
                }
                mac = "";
            }
        }
        params.putString("macAdress", mac);
        params.putString("osVersion", android.os.Build.VERSION.RELEASE);
        // app version and app bundleId, cached after the first lookup
        if (ViewUtils.isBlank(ViewUtils.appVersion)) {
            // appVersion is cached in a static field; if the lookup throws (a null context
            // included), it stays blank, is sent blank, and is tried again on the next call.
            try {
                ViewUtils.appVersion = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.putString("gameVersion", ViewUtils.appVersion);
        if (ViewUtils.isBlank(StringUtils.bundleId)) {
            try {
                // bundleId is cached the same way and is tried again while it is blank.
                StringUtils.bundleId = context.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.putString("bundleId", StringUtils.bundleId);
        // SSID of the connected WiFi, "" if none
        String wifiSsid = "";
        // wifiSsid stays "" unless there is a context and the WiFi network reports CONNECTED;
        // getSSID's value is then sent as returned.
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager)   
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo networkInfo  = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {  
                WifiManager wifiManager = (WifiManager)   
                        context.getSystemService(Context.WIFI_SERVICE);    
                WifiInfo wifiInfo   =  wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    wifiSsid = wifiInfo.getSSID();
                }
            }
        }
        params.putString("wifiSsid", wifiSsid);
        // token here for back-stage system
        if (!ViewUtils.isBlank(UserSession.currentUser.getToken())) {
            // Only a non-blank session token is added, so requests made before the session has one
            // leave the token key out.
            params.putString("token", UserSession.currentUser.getToken());
        }
    }

    /**
     * Context for stored values, system services and package info; this class never assigns it, so
     * callers must set it.
     */
    public Context  context;
}
