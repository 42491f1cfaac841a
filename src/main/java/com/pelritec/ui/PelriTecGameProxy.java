/*
 * Implements the game-facing facade: lifecycle events are logged and forwarded to activityStub,
 * user and role calls are posted to the UI thread for userManager, and payments go to charger
 * after an order is placed through PaymentOrderHelper. Startup needs a fixed order: onCreate sends
 * the update check and sets UpdateCheckStatus, initCallBack starts requestServerLogin, and a
 * successful reply handled by ServerResultRunnable sets initialized, which login requires. Static
 * state in SGVar, UserSession and the meUser config is written by setUid, setUName, the role
 * setters and submitExtendData and read back when requests are built. Requests carry a JSON data
 * string plus an MD5 sign over it with a key or salt.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.pelritec.game.interf.SGActivityStubInf;
import com.pelritec.game.interf.SGChargerInf;
import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGExitCallbackInf;
import com.pelritec.game.interf.SGExiterInf;
import com.pelritec.game.interf.SGGameProxyBaseInf;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.interf.SGReportDataBackInf;
import com.pelritec.game.interf.SGRoleOptCallBackInf;
import com.pelritec.game.interf.SGUpdateCallBackInf;
import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.interf.SGUserManagerInf;
import com.pelritec.game.model.SGConst;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGRoleParam;
import com.pelritec.game.model.SGVar;
import com.pelritec.game.model.UpdateInfo;
import com.pelritec.sdk.model.DCBean;
import com.pelritec.sdk.utils.UpdateRequestState;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PelriTecGameProxy implements SGGameProxyBaseInf {

    /**
     * Set to true only by ServerResultRunnable after the platform query succeeds; login refuses to
     * run until then.
     */
    public boolean initialized = false;

    public SGUserManagerInf userManager;
    public SGChargerInf charger;

    public SGActivityStubInf activityStub;
    public SGExiterInf exiter;
    /**
     * Empty until setUid; payments check it and show a toast instead of ordering while it is
     * blank.
     */
    public String uid = "";
    public String userName = "";
    public String platform;

    public HashMap<String, String> roleMap;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Set by setInitCallBack; initCallBack and ServerResultRunnable deliver the final init outcome
     * here.
     */
    public SGCommonResult initCallback = null;


    /**
     * Defaults come from singletons; the setters near the end of the class can replace each one
     * later.
     */
    public PelriTecGameProxy() {
        userManager = UserManagerImpl.InstanceHolder.instance;
        charger = PelriTecPayChannel.Holder.instance;
        activityStub = ActivityLifecycleHook.InstanceHolder.instance;
        exiter = DefaultExiter.InstanceHolder.instance;
    }

    @Override
    public void applicationInit(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:applicationInit");
        this.activityStub.applicationInit(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:onRestart");
        this.activityStub.onRestart(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        // UserSession.context is taken from the activity passed to onCreate, so the analytics
        // calls that read it need onCreate to have run first.
        UserSession.context = activity;
        this.activityStub.onCreate(activity);

        //注册下载完成监听
        activity.registerReceiver(DownloadCompleteReceiver.getInstance(),
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        //注册安装广播接收者监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        // The package receiver listens for added, replaced and removed packages; both receivers
        // are unregistered in onDestroy.
        activity.registerReceiver(ReceiverHost.getInstance(), intentFilter);
        PaymentOrderHelper orderHelper = PaymentOrderHelper.Holder.instance;
        String productId = SGVar.productId;
        String channel = SGVar.channel;
        String version = SGVar.version;
        UpdateNoticeCallback noticeCallback = new UpdateNoticeCallback(this, activity);
        // REQUEST marks the update check as in flight; login reads this state to defer or run.
        UpdateCheckStatus.state = UpdateRequestState.REQUEST;
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("adChannelChildId", SGVar.adChannelChildId);
        params.put("adChannelId", SGVar.advertiseId);
        params.put("clientVersion", version);
        params.put("game", productId);
        params.put("osType", 0);
        // "mengbao" reports the partner as platform; any other channel is lowercased in the
        // English locale, for example "Huawei" becomes "huawei".
        params.put("platform", "mengbao".equals(channel) ? SGVar.partner : channel.toLowerCase(Locale.ENGLISH));
        // 按 key=value& 拼接参数，去掉末尾的 & 后加盐签名
        StringBuilder builder = new StringBuilder();
        // LinkedHashMap keeps insertion order, so the string is fixed, for example
        // adChannelChildId=a&adChannelId=b&clientVersion=1.0&game=g&osType=0&platform=p. It always
        // has six entries, so the trailing '&' exists to delete.
        for (String key : params.keySet()) {
            builder.append(key);
            builder.append("=");
            builder.append(params.get(key));
            builder.append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        // Unlike setUid and the pay query, this sign uses a fixed salt and the key=value string,
        // not the JSON data plus signKey.
        String sign = StringUtils.md5(builder.append("SIGN_SALT_PLACEHOLDER").toString());
        String data = new JSONObject(params).toString();
        Bundle body = new Bundle();
        body.putString("data", data);
        body.putString("sign", sign);
        new HttpSender().send(CallBackUrlBuilder.URL_UPDATE_INFO, body, new UpdateCheckDelegate(orderHelper,
                noticeCallback));
    }

    public void onStart(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:onStart");
        this.activityStub.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:onResume");
        this.activityStub.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:onPause");
        this.activityStub.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:onStop");
        this.activityStub.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:onDestroy");
        this.activityStub.onDestroy(activity);

        // Both calls share one try, so an exception from the first skips the second, and any
        // exception is ignored.
        try {
            activity.unregisterReceiver(ReceiverHost.getInstance());
            activity.unregisterReceiver(DownloadCompleteReceiver.getInstance());
        } catch (Exception e) {
            }
    }

    @Override
    public void applicationDestroy(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:applicationDestroy");
        this.activityStub.applicationDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FileLogger.InstanceHolder.instance.logAsync("LifeCycle:onActivityResult");
        this.activityStub.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.activityStub.onNewIntent(intent);
    }

    @Override
    public void login(final Activity activity, final Bundle extraParams) {

        // The toast asks the user to wait for init; no login is queued, so the game must call
        // login again later.
        if (!initialized) {
            ToastUtils.showToast(activity, "请等待初始化完成");
            return;
        }

        FileLogger.InstanceHolder.instance.logAsync("2、login");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While the update check is still REQUEST, loginPending records the attempt
                // instead of logging in. Only UNWANTED logs in now, and any other state does
                // neither here.
                UpdateCheckStatus.loginPending = UpdateRequestState.REQUEST == UpdateCheckStatus.state;
                if (UpdateRequestState.UNWANTED == UpdateCheckStatus.state) {
                    userManager.login(activity, extraParams);
                }
            }
        });
    }

    @Override
    public void reportOptData(final Activity activity, String logoutTime, String roleCTime, String roleLevel,
                              String roleName,
                              String rid, String sname, SGReportDataBackInf callBack) {
        FileLogger.InstanceHolder.instance.logAsync("9、reportOptData");
        final SGRoleParam param = new SGRoleParam(roleCTime, logoutTime, roleLevel, roleName, rid, sname, callBack);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userManager.reportOptData(activity, param);
            }
        });
    }


    @Override
    public void payUnFixed(final Context context, String itemName, String itemId, int itemCount, int cpExchangeRate,
                           String callbackInfo, SGPayCallBackInf payCallback) {
        FileLogger.InstanceHolder.instance.logAsync("5、payUnFixed");
        // Unfixed payments use itemCount as the amount and pass 1 where payWithChannel passes 0,
        // with an order amount of 0 and an empty extra.
        String callbackUrl = CallBackUrlBuilder.InstanceHolder.instance.buildCallbackUrl(context);
        BigDecimal bigDecimal = new BigDecimal(itemCount);
        MoneyAmount money = new MoneyAmount(bigDecimal);
        final PayParam payParam = new PayParam(money, callbackInfo, callbackUrl, itemId, itemName, cpExchangeRate, 1,
                payCallback);
        // Both uid and SGVar.serverId must be non-blank; otherwise a toast is shown on the UI
        // thread, which needs context to be an Activity.
        if (!StringUtils.isBlank(this.uid) && !StringUtils.isBlank(SGVar.serverId)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage("loading...");
            progressDialog.show();

            // The progress dialog is closed by UnFixedPayCallback, which also starts the payment
            // once the order is placed.
            PaymentOrderHelper.Holder.instance.submitPayOrder(context, uid, SGVar.channel,
                    this.charger.getChannelPayParams(payParam), itemId, 0, callbackInfo, SGVar.signKey, "",
                    new UnFixedPayCallback(this, progressDialog, payParam, payCallback, context));
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showToast(context, "没有配置用户ID或服务器ID");
                }
            });
        }
    }

    public final void payWithChannel(final Context context, String channel, String itemName, String itemId, int money,
                                     int count, String callbackInfo, SGPayCallBackInf payCallback, String extra) {
        String callbackUrl = CallBackUrlBuilder.InstanceHolder.instance.buildCallbackUrl(context);
        BigDecimal bigDecimal = new BigDecimal(money);
        MoneyAmount amount = new MoneyAmount(bigDecimal);
        PayParam payParam = new PayParam(amount, callbackInfo, callbackUrl, itemId, itemName, count, 0, payCallback);
        if (!StringUtils.isBlank(this.uid) && !StringUtils.isBlank(SGVar.serverId)) {
            // The check uses SGVar.channel, not the channel argument; "landie" skips order
            // submission and the dialog and calls payFixed directly.
            if ("landie".equals(SGVar.channel)) {
                this.charger.payFixed(context, payParam);
                return;
            }
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage("loading...");
            progressDialog.show();

            // The channel argument and extra go into the order; PayProgressCallback later uses
            // extra to choose the launch path ("1001" opens the pay activity).
            PaymentOrderHelper.Holder.instance.submitPayOrder(context, uid, channel,
                    this.charger.getChannelPayParams(payParam), itemId, money, callbackInfo, SGVar.signKey, extra,
                    new PayProgressCallback(this, progressDialog, payParam, payCallback, context, extra));
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtils.showToast(context, "没有配置用户ID或服务器ID");
            }
        });
    }


    @Override
	@Deprecated
    public void upgradeRole(Activity activity, String roleName, String roleLevel, String partyName, String vipLevel,
                            SGRoleOptCallBackInf roleOptCallBackInf) {
        FileLogger.InstanceHolder.instance.logAsync("8、upgradeRole");
        DataCenter.InstanceHolder.INSTANCE.logRoleUpgrade(activity, roleName, roleLevel);
        SGRoleParam param = new SGRoleParam(roleName, roleLevel, partyName, vipLevel, roleOptCallBackInf);
        // The analytics log is recorded before the upgrade is posted to the UI thread.
        launchRoleUpgrade(activity, param);
    }

    public void upgradeRole(final Activity activity, final Map<String, String> roleData,
                            SGRoleOptCallBackInf roleOptCallBackInf){
        String roleName = roleData.get("roleName");
        String roleLevel = roleData.get("roleLevel");
        // Map keys are remapped: "desc" becomes the party name and "extendStr" the VIP level.
        String partyName = roleData.get("desc");
        String vipLevel = roleData.get("extendStr");
        FileLogger.InstanceHolder.instance.logAsync("8、upgradeRole");
        DataCenter.InstanceHolder.INSTANCE.logRoleUpgrade(activity, roleName, roleLevel);
        final SGRoleParam param = new SGRoleParam(roleName, roleLevel, partyName, vipLevel, roleOptCallBackInf);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw roleData map is also passed on, unlike the deprecated overload.
                userManager.roleUpgrade(activity, param, roleData);
            }
        });
    }

    @Override
	@Deprecated
    public void createRole(Activity activity, String roleName, String desc, String extendStr,
                           SGRoleOptCallBackInf roleOptCallBackInf) {
        FileLogger.InstanceHolder.instance.logAsync("7、createRole：" + SGVar.meUser.userName);
        SGRoleParam param = new SGRoleParam(roleName, desc, extendStr, roleOptCallBackInf);
        DataCenter dataCenter = DataCenter.InstanceHolder.INSTANCE;
        LinkedHashMap<String, Object> logMap = new LinkedHashMap<>();
        logMap.put("func", "logRoleCreate");
        DataCenter.fillCommonParams(UserSession.context, logMap);
        logMap.put("roleName", roleName);
        logMap.put("level", "0");
        logMap.put("vipLevel", "0");
        String timestamp = StringUtils.getCurrentTimestamp();
        // The event is stored through DcBeanStore rather than sent directly; appContext is set
        // first on every save path.
        DCBean bean = new DCBean(timestamp, DataCenter.toQueryString(logMap));
        DcBeanStore.appContext = activity.getApplicationContext();
        DcBeanStore.InstanceHolder.INSTANCE.save(bean);
        launchRoleCreate(activity, param);
    }

    public void createRole(Activity activity, Map<String, String> roleData,
                           SGRoleOptCallBackInf roleOptCallBackInf){
        FileLogger.InstanceHolder.instance.logAsync("7、createRole：" + SGVar.meUser.userName);
        SGRoleParam param = new SGRoleParam(roleData.get("roleName"), roleData.get("desc"), roleData.get("extendStr"), roleOptCallBackInf);
        DataCenter dataCenter = DataCenter.InstanceHolder.INSTANCE;
        LinkedHashMap<String, Object> logMap = new LinkedHashMap<>();
        logMap.put("func", "logRoleCreate");
        Context context = UserSession.context;
        SdkConfig meUser = SGVar.meUser;
        String timestamp = StringUtils.getCurrentTimestamp();
        // 带 _hb 后缀的本地配置优先于 SGVar 中的值
        logMap.put("adChannelChildId",
                !"".equals(ResourceUtil.getString(context, "adChannelChildId_hb", ""))
                ? ResourceUtil.getString(context, "adChannelChildId_hb", "") : SGVar.adChannelChildId);
        logMap.put("adChannelId",
                !"".equals(ResourceUtil.getString(context, "adChannelId_hb", ""))
                ? ResourceUtil.getString(context, "adChannelId_hb", "") : SGVar.advertiseId);
        logMap.put("game",
                !"".equals(ResourceUtil.getString(context, "game_hb", "")) ? ResourceUtil.getString(context, "game_hb", "")
                : SGVar.productId);
        logMap.put("serverId", roleData.get("serverId"));
        logMap.put("timestamp", timestamp);
        // The uid and uname fields come from meUser.userName and nickname, which setUid and
        // setUName fill.
        logMap.put("uid", meUser.userName);
        logMap.put("uname", meUser.nickname);
        logMap.put("sdk_platform", "Android");
        logMap.put("platform",
                !"".equals(ResourceUtil.getString(context, "platform_hb", "")) ? ResourceUtil.getString(context, "platform_hb", "")
                : "mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH));
        logMap.put("ip", DeviceInfo.getIpAddress(true));
        logMap.put("deviceId", DeviceInfo.getAndroidId(context));
        logMap.put("deviceType", "1");
        logMap.put("deviceModel", Build.MODEL);
        logMap.put("macAddress", DeviceInfo.getMacAddress(context));
        logMap.put("osVersion", Build.VERSION.RELEASE);
        logMap.put("sdkVersion", SGConst.SDK_VERSIOND);
        logMap.put("gameVersion", StringUtils.getVersionName(context));
        logMap.put("wifiSsid", DeviceInfo.getWifiSsid(context));
        logMap.put("bundleId", StringUtils.bundleId);
        logMap.put("wifiBssid", DeviceInfo.getWifiBssid(context));
        logMap.put("imei", DeviceInfo.getImei(context));
        logMap.put("roleId", roleData.get("roleId"));
        logMap.put("serverName", roleData.get("serverName"));
        logMap.put("pay_tencent", DeviceInfo.isPackageInstalled(context, "com.tencent.unipay"));
        logMap.put("roleName", roleData.get("roleName"));
        logMap.put("level", "0");
        logMap.put("vipLevel", "0");
        String beanTime = StringUtils.getCurrentTimestamp();
        DCBean bean = new DCBean(beanTime, DataCenter.toQueryString(logMap));
        DcBeanStore.appContext = activity.getApplicationContext();
        DcBeanStore.InstanceHolder.INSTANCE.save(bean);
        launchRoleCreate(activity, param, roleData);
    }

    public void initServer(Activity activity, String serverId, SGCommonResult result) {
        FileLogger.InstanceHolder.instance.logAsync("4、initServer");
        // The server id is only stored and code 1000 is reported synchronously; no request is
        // made.
        SGVar.serverId = serverId;
        SGResult sgResult = new SGResult(1000);
        result.onComplete(sgResult);
    }

    public boolean isHasUserCenter() {
        FileLogger.InstanceHolder.instance.logAsync("17、isHasUserCenter");
        return userManager.isHasUserCenter();
    }

    @Override
    public void payFixed(Context context, String itemName, String itemId, int itemCount, int cpExchangeRate, String
            callbackInfo, SGPayCallBackInf payCallback) {
        FileLogger.InstanceHolder.instance.logAsync("6、payFixed");
        // The SDK config is fetched first; PayCallback then runs PayCheckRunnable on the UI thread
        // whatever the reply.
        AccountApiClient.InstanceHolder.instance.requestSdkConfig(new PayCallback(this, context, itemName, itemId, itemCount, cpExchangeRate, callbackInfo, payCallback));
    }

    @Override
    public void setUserRoleName(String roleName) {
        // The three role setters reuse meUser fields: ext holds the role name, sessionId the role
        // id, extra the level.
        SGVar.meUser.ext = roleName;
    }

    @Override
    public void setUserRoleId(String roleId) {
        SGVar.meUser.sessionId = roleId;
    }

    @Override
    public void setUserRoleLevel(String roleLevel) {
        SGVar.meUser.extra = roleLevel;
    }

    public void setUid(String uid) {
        // The uid is written to the proxy, meUser and UserSession before the report, so later
        // requests in this class see it at once.
        this.uid = uid;
        SGVar.meUser.userName = uid;
        UserSession.currentUser.setIndexUid(uid); //联合上报

        FileLogger.InstanceHolder.instance.logAsync("setUid");

        PaymentOrderHelper orderHelper = PaymentOrderHelper.Holder.instance;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            String channel = "mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH);
            jsonObject.put("platform",
                    !"".equals(ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "platform_hb", ""))
                    ? ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "platform_hb", "") : channel);
            jsonObject.put("game",
                    !"".equals(ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "game_hb", ""))
                    ? ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "game_hb", "") : SGVar.productId);
            jsonObject.put("timestamp", StringUtils.getCurrentTimestamp());
            jsonObject.put("adChannelId",
                    !"".equals(ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "adChannelId_hb", ""))
                    ? ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "adChannelId_hb", "")
                    : SGVar.advertiseId);
            jsonObject.put("ip", DeviceInfo.getIpAddress(true));
            jsonObject.put("deviceId", DeviceInfo.getAndroidId(SdkManager.Holder.INSTANCE.context));
            jsonObject.put("deviceType", "1");
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("macAddress", DeviceInfo.getMacAddress(SdkManager.Holder.INSTANCE.context));
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("sdkVersion", SGConst.SDK_VERSIOND);
            jsonObject.put("gameVersion", StringUtils.getVersionName(SdkManager.Holder.INSTANCE.context));
            jsonObject.put("bundleId", StringUtils.bundleId);
            jsonObject.put("wifiSsid", DeviceInfo.getWifiSsid(SdkManager.Holder.INSTANCE.context));
            String data = jsonObject.toString();
            Bundle body = new Bundle();
            body.putString("data", data);
            // The sign is the MD5 of the exact data string plus SGVar.signKey; any exception is
            // only printed and the report is skipped.
            body.putString("sign", StringUtils.md5(data + SGVar.signKey));
            new HttpSender().send(CallBackUrlBuilder.URL_UID_REPORT, body, new ChannelRecordDelegate(orderHelper));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUName(String userName) {
        this.userName = userName;
        SGVar.meUser.nickname = userName;
    }

    @Override
    public void showFloatMenu(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("11、showFloatMenu");
        if (userManager != null) {
            userManager.showFloatMenu(activity);
        }
    }

    @Override
    public void showBindMenu(Activity activity) {
        if (userManager != null) {
            userManager.showBindMenu(activity);
        }
    }

    @Override
    public void hideFloatMenu(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("12、hideFloatMenu");
        if (userManager != null) {
            userManager.hideFloatMenu(activity);
        }
    }

    @Override
    public SdkConfig getUser() {
        return SGVar.meUser;
    }

    @Override
    public void logout(final Activity activity, final Bundle params) {
        FileLogger.InstanceHolder.instance.logAsync("14、logout");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userManager.logout(activity, params);
            }
        });
    }

    @Override
    public void exit(final Activity activity, final SGExitCallbackInf exitCallbackInf) {
        FileLogger.InstanceHolder.instance.logAsync("15、exit");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exiter.exit(activity, exitCallbackInf);
            }
        });
    }

    public boolean isSupportChangeAccount(Activity activity, Bundle extraParams) {
        FileLogger.InstanceHolder.instance.logAsync("16、isSupportChangeAccount");
        return userManager.isSupportChangeAccount();
    }

    public void changeAccount(final Activity activity, final Bundle params) {
        FileLogger.InstanceHolder.instance.logAsync("13、changeAccount");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                userManager.changeAccount(activity, params);
            }
        });
    }

    @Override
    public boolean userCenter(final Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("18、userCenter");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userManager.userCenter(activity);
            }
        });

        // Returns right away from userManager, before the posted userCenter runnable has run.
        return userManager.isHasUserCenter();
    }

    public boolean has3rdExitView(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("19、has3rdExitView");
        return exiter.has3rdExitView(activity);
    }

    @Override
    public void setUserListener(Activity context, SGUserListenerInf listener) {
        userManager.setUserListener(context, listener);
    }

    public void setCharger(SGChargerInf charger) {
        this.charger = charger;
    }

    @Override
    public void showProhibit(Activity activity) {
        FileLogger.InstanceHolder.instance.logAsync("20、showProhibit");
        if (userManager != null) {
            try {
                // The prefs and editor are kept in fields for later use and replaced on each call;
                // nothing is written to them here.
                prefs = SdkManager.Holder.INSTANCE.context.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                prefsEditor = prefs.edit();
                String game = SGVar.productId;
                String channel = SGVar.channel;
                if ("mengbao".equals(channel)){
                    channel = SGVar.partner;
                }else {
                    channel = channel.toLowerCase(Locale.ENGLISH);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("game", game);
                jsonObject.put("platform", channel);
                // The sign covers "game=<game>&platform=<platform>" plus the fixed salt and goes
                // inside the JSON itself, not as a separate "sign" entry.
                String signSource = "game=" + game + "&platform=" + channel + "SIGN_SALT_PLACEHOLDER";
                String sign = StringUtils.md5(signSource);
                jsonObject.put("sign", sign);
                String data = jsonObject.toString();
                Bundle body = new Bundle();
                body.putString("data", data);
                HttpSender httpSender = new HttpSender();
                httpSender.send(CallBackUrlBuilder.URL_PROHIBIT, body, new ProhibitDelegate(this, activity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getLoginSuccString(Bundle extraParams){
        JSONObject result = new JSONObject();

        // channel_ht is preferred, and SGVar.channel is used only when it is blank; the platform
        // is sent as its MD5.
        String platform = SGVar.channel_ht;
        if (ViewUtils.isBlank(platform)){
            platform = SGVar.channel;
        }
        try {
            result.put("platform", ViewUtils.md5(platform));
            result.put("game",SGVar.productId);
            JSONObject channelParam = new JSONObject();
            if (extraParams != null) {
                Set<String> keys = extraParams.keySet();
                // Every extra is copied as-is into a nested object, which is stored as a JSON
                // string, not as an object.
                for (String key : keys) {
                    channelParam.put(key,extraParams.get(key));
                }
            }
            result.put("channelParam", channelParam.toString());
            result.put("time", StringUtils.getCurrentTimestamp());
            result.put("adId", SGVar.advertiseId);
            result.put("adCid",SGVar.adChannelChildId);
            result.put("deviceId",DeviceInfo.getAndroidId(SdkManager.Holder.INSTANCE.context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    public void checkVersionUpdate(Activity context, SGUpdateCallBackInf updateCallBackInf) {
        FileLogger.InstanceHolder.instance.logAsync("10、checkVersionUpdate");
        // Always reports no update; the real update check is the request sent in onCreate.
        if (updateCallBackInf != null) {
            UpdateInfo info = new UpdateInfo();
            info.setUpdate(false);
            updateCallBackInf.onResult(info);
        }
    }

    public void submitExtendData(Activity activity, HashMap<String, String> roleMap) {
        FileLogger.InstanceHolder.instance.logAsync("3、submitExtendData");
        // The map is stored even when null or empty, so getRoleMap reflects the last call, but
        // nothing else happens for those inputs.
        this.roleMap = roleMap;
        if ((roleMap == null) || (roleMap.isEmpty())) {
            return;
        }
        String sid = roleMap.get("zoneId");
        UserSession.serverId = sid;
        String sname = roleMap.get("zoneName");
        SGVar.serverId = sid;
        // A blank zoneName falls back to the zone id as server name, though extraParams below
        // still gets the original zoneName.
        if (StringUtils.isBlank(sname)) {
            SGVar.serverName = sid;
        } else {
            SGVar.serverName = sname;
        }

        // Outside debug, a missing uid at this point is logged as a "uidIsNull" event, but
        // processing still continues.
        if (SGVar.enableDebug != true && StringUtils.isBlank(SGVar.meUser.userName)) {
            DataCenter dataCenter = DataCenter.InstanceHolder.INSTANCE;
            LinkedHashMap<String, Object> errMap = new LinkedHashMap<>();
            errMap.put("func", "errLog");
            errMap.put("exception", "uidIsNull");
            DataCenter.fillCommonParams(UserSession.context, errMap);
            String timestamp = StringUtils.getCurrentTimestamp();
            DCBean bean = new DCBean(timestamp, DataCenter.toQueryString(errMap));
            DcBeanStore.appContext = activity.getApplicationContext();
            DcBeanStore.InstanceHolder.INSTANCE.save(bean);
        }

        // Role data is mirrored into both meUser and the session user, so both sources agree for
        // later reports.
        SGVar.meUser.extra = roleMap.get("roleLevel");
        UserSession.currentUser.setRoleGameLevel(roleMap.get("roleLevel"));
        SGVar.meUser.ext = roleMap.get("roleName");
        UserSession.currentUser.setRoleGameName(roleMap.get("roleName"));

        SGVar.meUser.sessionId = roleMap.get("roleId");
        UserSession.currentUser.setRoleGameUid(roleMap.get("roleId"));
        Bundle extraParams = new Bundle();
        extraParams.putString("roleId", roleMap.get("roleId"));
        extraParams.putString("roleName", roleMap.get("roleName"));
        extraParams.putString("roleLevel", roleMap.get("roleLevel"));
        extraParams.putString("zoneId", sid);
        extraParams.putString("zoneName", sname);
        extraParams.putString("isNewRole", roleMap.get("isNewRole"));
        extraParams.putString("roleCreateTime", roleMap.get("roleCreateTime"));
        DataCenter dataCenter = DataCenter.InstanceHolder.INSTANCE;
        LinkedHashMap<String, Object> logMap = new LinkedHashMap<>();
        logMap.put("func", "initServer");
        DataCenter.fillCommonParams(UserSession.context, logMap);
        logMap.put("roleName", SGVar.meUser.ext);
        logMap.put("level", SGVar.meUser.extra);
        logMap.put("vipLevel", "0");
        String timestamp = StringUtils.getCurrentTimestamp();
        DCBean bean = new DCBean(timestamp, DataCenter.toQueryString(logMap));
        DcBeanStore.appContext = activity.getApplicationContext();
        DcBeanStore.InstanceHolder.INSTANCE.save(bean);
        // userManager is called last, after the analytics event is saved.
        userManager.submitExtendData(activity, extraParams);
    }

    private void launchRoleCreate(final Activity activity, final SGRoleParam param) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userManager.roleCreate(activity, param);
            }
        });
    }

    private void launchRoleUpgrade(final Activity activity, final SGRoleParam param) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userManager.roleUpgrade(activity, param);
            }
        });
    }

    private void launchRoleCreate(final Activity activity, final SGRoleParam param, final Map<String,String> mapData){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userManager.roleCreate(activity, param,mapData);
            }
        });
    }

    public void openZCChat(Context context) {
        userManager.openZcChat((Activity) context);
    }

    @Override
    public int postZCUnReadMessage(Activity context) {
        return userManager.postZCUnReadMessage(context);
    }

    @Override
    public void downloadApk(Activity context, String apkUrl) {
        if (userManager != null) {
            userManager.downloadApk(context, apkUrl);
        }
    }

    public void setExiter(SGExiterInf exiter) {
        this.exiter = exiter;
    }

    public void setActivityStub(SGActivityStubInf activityStub) {
        this.activityStub = activityStub;
    }

    public void setUserManager(SGUserManagerInf userManager) {
        this.userManager = userManager;
    }

    public void setInitCallBack(SGCommonResult initCallBack) {
        this.initCallback = initCallBack;
    }

    /**
     * SDK初始化后的回调处理：成功时向服务端查询平台信息，失败时直接回调结果。
     *
     * @param result sdk在初始化过程产生的SGResult
     */
    public void initCallBack(SGResult result) {
        // platformHasInit records the outcome even when no init callback is set.
        SGVar.platformHasInit = result.isOK();

        if (initCallback == null) {
            return;
        }

        // Success is not passed through yet: requestServerLogin must succeed before initCallback
        // hears of it.
        if (result.isOK()) {
            requestServerLogin(result);
        } else {
            initCallback.onComplete(result);
        }
    }

    /**
     * Shared across attempts; ServerResultRunnable increments it on failure and resets it when
     * giving up.
     */
    public int retryCount = 0;
    /**
     * A main-looper handler, so the delayed retries posted by ServerResultRunnable run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 初始化成功后，向服务端查询平台信息。
     *
     * @param result 之前初始化成功的结果
     */
    public final void requestServerLogin(SGResult result) {
        PaymentOrderHelper orderHelper = PaymentOrderHelper.Holder.instance;

        // The original init result rides along in this callback so it can be passed on unchanged
        // when the server gives no server value.
        final SGCommonResult sgResult = new MainThreadResultCallback(this, result);
        try {
            JSONObject json = new JSONObject();
            String channel = SGVar.channel;
            if ("mengbao".equals(channel)){
                channel = SGVar.partner;
            }else {
                channel = channel.toLowerCase(Locale.ENGLISH);
            }
            // The platform is sent as an MD5 hash, after the mengbao-to-partner swap and
            // lowercasing.
            json.put("platform", StringUtils.md5(channel));
            json.put("game",SGVar.productId);
            String s = json.toString();
            Bundle dataB = new Bundle();
            dataB.putString("data", s);
            String sign = StringUtils.md5(s + SGVar.signKey);
            dataB.putString("sign", sign);
            HttpSender httpSender = new HttpSender();
            httpSender.send(CallBackUrlBuilder.URL_PLATFORM_INFO, dataB, new PlatformQueryDelegate(orderHelper,sgResult));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before sending is reported as code -990000 through the same callback, so
            // it also goes through the retry logic.
            sgResult.onComplete(SGResult.withCode(-990000));
        }
    }

    public HashMap<String, String> getRoleMap() {
        return roleMap;
    }
}
