/*
 * Bridges a Unity game to several native Android services: a login/payment SDK proxy, a
 * customer-service chat, crash reporting, voice, video playback, image cropping and display-cutout
 * measurement. Results flow back to the game only through UnityPlayer.UnitySendMessage to the
 * "_AppRoot" object's "OnNativeMessage" handler, as strings of the form "Tag" or "Tag#payload".
 * onCreate must run first: it sets mContext, configures the SDK and registers the login listener
 * before the Video and ImageCrop helpers are initialised. Most public Call methods post their SDK
 * work to the UI thread with runOnUiThread, while the plain getters and CallSetRoleInfo run on the
 * caller's thread. Each lifecycle override forwards its event to the SDK proxy.
 */
package com.lanreza.nemou3d;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGExitCallbackInf;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.interf.SGReportDataBackInf;
import com.pelritec.game.interf.SGRoleOptCallBackInf;
import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.model.SGGameConfig;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.zhichi.ZCReceiver;
import com.cyou.gameassistant.GameAssistant;
import com.cyou.gameassistant.callback.RegisterSDKCallback;
import com.cyou.rampage_android_sdk.RampageSDK;
import com.cyou.rampage_android_sdk.config.RampageUserInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Extends Unity's player activity, so the game view and its lifecycle come from the superclass,
 * and every override here also calls super.
 */
public class GameMainActivity extends UnityPlayerActivity{

    /**
     * Holds the activity itself after onCreate; GetStatusBarHeight and GetNotchHeight read
     * resources through it.
     */
    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cutout mode only exists from API 28. SHORT_EDGES lets the window draw into the cutout
        // area on the short screen edges, which is why GetNotchHeight later reports the cutout
        // height to the game.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // mContext must be set before any Unity call to GetStatusBarHeight or GetNotchHeight,
        // which dereference it.
        mContext = this;
        InitSdk();

        InitVideo();
        InitImageCrop();
        initPhotoError();
    }

    /**
     * 获取可用磁盘空间，单位mb
     * @return mb
     */
    public long getFreeDiskSpace() {
        // Fallback of 1024 MB is returned when StatFs or getAvailableBytes throws, so callers
        // never see an exception and never see a negative value.
        long freeMb = 1024;
        try {
            File file = Environment.getDataDirectory();
            StatFs sf = new StatFs(file.getPath());
            // Bytes are integer-divided twice: for example 5,368,709,120 bytes / 1024 / 1024 =
            // 5120 MB; any remainder under 1 MB is dropped.
            freeMb = sf.getAvailableBytes() / 1024 / 1024;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return freeMb;
    }

    private void ShowInitSdkFailDialog(){
        // Posted to the UI thread so the dialog can be built from the SDK init callback whatever
        // thread that callback runs on.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(GameMainActivity.this);
                dialog.setTitle("网络异常");
                dialog.setMessage("请检查网络，再重新打开游戏。");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The native side does not finish the activity itself; it asks the game to
                        // quit with the "QuitGame" message.
                        UnityPlayer.UnitySendMessage("_AppRoot","OnNativeMessage", "QuitGame");
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Receives login and logout results from the SDK proxy after setUserListener in InitSdk; each
     * outcome maps to one Unity message, and a failed result carries no payload.
     */
    private SGUserListenerInf mSDKListener = new SGUserListenerInf()
    {
        @Override
        public void onLogin(SGResult ret)
        {
            if (ret.isOK()) //登录成功
            {
                // On success the SDK result message is forwarded unchanged after "AuthSuccess#",
                // so the game parses whatever the SDK puts there.
                String data = ret.getMsg();
                UnityPlayer.UnitySendMessage("_AppRoot","OnNativeMessage", "AuthSuccess#" + data);
                // A second "SyncDitchID#" message is sent only when channel_ht is non-empty,
                // lowercased with the same rule as the init callback so both IDs compare equally
                // in the game.
                if(!"".equals(SGVar.channel_ht)){
                    String ditchID = SGVar.channel_ht.toLowerCase(Locale.ENGLISH);
                    UnityPlayer.UnitySendMessage("_AppRoot","OnNativeMessage", "SyncDitchID#" + ditchID);
                }
            } else {
                UnityPlayer.UnitySendMessage("_AppRoot","OnNativeMessage", "AuthFail");
            }
        }

        @Override
        public void onLogout(SGResult ret)
        {
            if (ret.isOK()) //注销成功
            {
                UnityPlayer.UnitySendMessage("_AppRoot","OnNativeMessage", "LogoutSuccess");
            } else {
                UnityPlayer.UnitySendMessage("_AppRoot","OnNativeMessage", "LogoutFail");
            }
        }
    };

    //初始化SDK
    private void InitSdk(){
        //游戏初始信息
        SGGameConfig config = new SGGameConfig();
        // Debug off, region "cn" and orientation code 2 are passed straight to the SDK config;
        // their meaning is defined by the SDK.
        config.setDebugState(false);            //关闭调试模式
        config.setLocation("cn");
        config.setorientation(2);
        config.setProductId("tianlong");
        config.setSignKey("YOUR_SIGN_KEY");
        //初始化SDK环境

        SGGameProxy.instance().initWithConfig(this, config, new SGCommonResult() {
            @Override
            public void onComplete(SGResult result, Bundle data) {
                // A null result is treated the same as a failure, so the game gets either a
                // "SyncDitchID#" message or the network-error dialog, never both.
                if(result != null && result.isOK()){

                    // Locale.ENGLISH keeps lowercasing independent of the device language, so
                    // letters such as 'I' always become 'i'.
                    String ditchID = SGVar.channel.toLowerCase(Locale.ENGLISH);
                    UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "SyncDitchID#"+ditchID);

                }else{
                    ShowInitSdkFailDialog();
                }
            }
        });
        //设置事件回调
        SGGameProxy.instance().setUserListener(this, mSDKListener);

        // Pushes unread chat counts to the game as two fixed messages; the number itself is
        // reduced to a true/false flag (0 or less means false).
        ZCReceiver.setNewMsgListener(new ZCReceiver.newMsgListener() {
            @Override
            public void newMsg(int unReadMsgNum) {
                if(unReadMsgNum > 0) {
                    UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "CustomerServiceUnread_True");
                } else {
                    UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "CustomerServiceUnread_False");
                }
            }
        });

        //生命周期
        SGGameProxy.instance().applicationInit(this);
        // applicationInit is called just before this, so both SDK init steps finish before the
        // voice engine is set up and before onCreate continues with the video and crop helpers.
        SGGameProxy.instance().onCreate(this);
        // 初始化语音引擎
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
    }

    @Override
    protected void onResume() {
        // Each lifecycle override notifies the SDK proxy before calling super, so the SDK sees the
        // event before Unity's player does.
        SGGameProxy.instance().onResume(this);
        super.onResume();
        // 客服系统
        GameAssistant.getInstance().onResume();
    }
    @Override
    protected void onRestart() {
        SGGameProxy.instance().onRestart(this);
        super.onRestart();
    }
    @Override
    protected void onStart() {
        SGGameProxy.instance().onStart(this);
        super.onStart();
    }
    @Override
    protected void onPause() {
        SGGameProxy.instance().onPause(this);
        super.onPause();
    }
    @Override
    protected void onStop() {
        SGGameProxy.instance().onStop(this);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // The SDK proxy is told first, then Unity, then the customer-service assistant is
        // destroyed last.
        SGGameProxy.instance().onDestroy(this);
        super.onDestroy();
        // 客服系统
        GameAssistant.getInstance().onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the SDK first, then to Video and then to ImageCrop, so each helper
        // must ignore request codes it did not start.
        SGGameProxy.instance().onActivityResult(this, requestCode, resultCode, data);
        try {
            // If Video throws IOException, ImageCrop is skipped for this result because both share
            // one try block.
            Video.getInstance().onActivityResult(requestCode, resultCode, data);
            ImageCrop.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        SGGameProxy.instance().onNewIntent(intent);
        super.onNewIntent(intent);
    }
    //登陆功能
    public void CallSDKLogin(){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                SGGameProxy.instance().login(GameMainActivity.this, null);
            }
        });
    }
    //切换账号
    public void CallSDKSwitchLogin(){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // When the SDK cannot switch accounts, a logout is posted instead; CallSDKLogout
                // posts another Runnable, so the logout runs after this one returns, and its
                // result arrives through mSDKListener.onLogout.
                if(SGGameProxy.instance().isSupportChangeAccount(GameMainActivity.this,null)){
                    SGGameProxy.instance().changeAccount(GameMainActivity.this, null);
                }else{
                    CallSDKLogout();
                }
            }
        });
    }
    //注销登陆
    public void CallSDKLogout(){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                SGGameProxy.instance().logout(GameMainActivity.this, null);
            }
        });
    }
    //显示用户中心
    public void CallSDKShowAccountCenter(){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Does nothing when the SDK reports no user center, so the game gets no message
                // either way.
                if(SGGameProxy.instance().isHasUserCenter()){
                    SGGameProxy.instance().userCenter(GameMainActivity.this);
                }
            }
        });
    }
    //显示菜单按钮
    public void CallSDKShowMenu(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SGGameProxy.instance().showFloatMenu(GameMainActivity.this);
            }
        });
    }
    //隐藏菜单按钮
    public void CallSDKHideMenu(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SGGameProxy.instance().hideFloatMenu(GameMainActivity.this);
            }
        });
    }

    /***
     * 传递用户ID数据
     * @param UserID   用户的ID
     */
    public void CallSetUID(String UserID){
        // Runs on the calling thread, unlike the login calls.
        SGGameProxy.instance().setUid(UserID);
    }

    /***
     * 传递登录角色数据
     * @param serverId      服务器ID
     * @param serverName    服务器名
     * @param roleId 	    角色ID
     * @param roleName	    角色名
     * @param roleLevel     等级
     * @param roleCreateTime    角色创建时间
     */
    public void CallSetRoleInfo(String serverId, String serverName, String
            roleId, String roleName, String roleLevel, String roleCreateTime){
        // The server fields go under "zoneId"/"zoneName" here, while CallSDKSendData uses
        // "serverId"/"serverName" for the same values.
        HashMap<String, String> extendData = new HashMap<String, String>();
        extendData.put("roleId",roleId);
        extendData.put("roleName",roleName);
        extendData.put("roleLevel",roleLevel);
        extendData.put("zoneId",serverId);
        extendData.put("zoneName",serverName);
        extendData.put("roleCreateTime",roleCreateTime);
        SGGameProxy.instance().submitExtendData(this, extendData);
    }

    /***
     * 创建、登出、升级、改名 角色信息上报
     * @param t 2-创建角色 3-登出 4-升级 5-改名
     */
    public void CallSDKSendData(final int t, final String roleId, final String roleName, final String roleLevel, final
    String roleCreateTime, final String serverId, final String serverName){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // Game event codes map to different SDK report codes: 2 (create) sends "4", 3
                // (logout) sends "1", 4 (level-up) sends "3", 5 (rename) sends "2". Any other t
                // falls to default and reports nothing. Create and level-up also send a full role
                // map first.
                switch(t){
                    case 2://创建
                        HashMap<String, String> extendData_create = new HashMap<String, String>();
                        extendData_create.put("roleId",roleId);
                        extendData_create.put("roleName",roleName);
                        extendData_create.put("roleLevel",roleLevel);
                        extendData_create.put("roleCreateTime",roleCreateTime);
                        extendData_create.put("desc","");
                        extendData_create.put("extendStr","");
                        extendData_create.put("serverId",serverId);
                        extendData_create.put("serverName",serverName);
                        //角色创建时的上报，需要实现SGRoleOptCallBackInf回调类
                        SGGameProxy.instance().createRole(GameMainActivity.this, extendData_create, new SGRoleOptCallBackInf() {
                            @Override
                            public void onUpgrade(SGResult result) {

                            }

                            @Override
                            public void onCreate(SGResult result) {
                                if(result.isOK()){

                                }
                            }
                        });

                        //创角成功，调用游戏数据上报接口
                        SGGameProxy.instance().reportOptData(GameMainActivity.this, roleName, roleId, roleLevel, "4", "", "", new SGReportDataBackInf() {
                            @Override
                            public void onCallBack(SGResult result) {
                                if(result.isOK()){

                                }
                            }
                        });
                        break;
                    case 3://登出
                        //登出上报接口
                        SGGameProxy.instance().reportOptData(GameMainActivity.this, roleName, roleId, roleLevel, "1", "", "", new SGReportDataBackInf() {
                            @Override
                            public void onCallBack(SGResult result) {
                                if(result.isOK()){

                                }
                            }
                        });
                        break;
                    case 4://升级
                        HashMap<String, String> extendData_upgrade = new HashMap<String, String>();
                        extendData_upgrade.put("roleId",roleId);
                        extendData_upgrade.put("roleName",roleName);
                        extendData_upgrade.put("roleLevel",roleLevel);
                        extendData_upgrade.put("roleCreateTime",roleCreateTime);
                        extendData_upgrade.put("desc","");
                        extendData_upgrade.put("extendStr","");
                        extendData_upgrade.put("serverId",serverId);
                        extendData_upgrade.put("serverName",serverName);
                        //用户升级时的上报，需要实现SGRoleOptCallBackInf回调类
                        SGGameProxy.instance().upgradeRole(GameMainActivity.this, extendData_upgrade, new SGRoleOptCallBackInf() {
                            @Override
                            public void onUpgrade(SGResult result) {

                            }

                            @Override
                            public void onCreate(SGResult result) {
                                if(result.isOK()){

                                }
                            }
                        });

                        // Level-up uses report code "3"; the createRole/upgradeRole calls above it
                        // take the map, while reportOptData takes only name, id and level.
                        SGGameProxy.instance().reportOptData(GameMainActivity.this, roleName, roleId, roleLevel, "3", "", "", new SGReportDataBackInf() {
                            @Override
                            public void onCallBack(SGResult result) {
                                if(result.isOK()){

                                }
                            }
                        });
                        break;
                    case 5://角色名被修改时上报
                        SGGameProxy.instance().reportOptData(GameMainActivity.this, roleName, roleId, roleLevel, "2", "", "", new SGReportDataBackInf() {
                            @Override
                            public void onCallBack(SGResult result) {
                                if(result.isOK()){

                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /***
     * 退出或隐藏
     */
    public void CallSDKExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK decides who shows the exit UI: if it has no exit screen of its own,
                // onNo3rdExiterProvide shows this activity's confirm dialog instead.
                SGGameProxy.instance().exit(GameMainActivity.this,new SGExitCallbackInf(){
                    @Override
                    public void onNo3rdExiterProvide() {
                        ShowQuitAlert();
                    }

                    @Override
                    public void onExit() {
                        // Hides the floating menu and ends the SDK session before finish(); finish
                        // then leads to onDestroy, which calls the proxy's onDestroy as well.
                        SGGameProxy.instance().hideFloatMenu(GameMainActivity.this);
                        SGGameProxy.instance().onDestroy(GameMainActivity.this);
                        finish();
                    }
                });
            }
        });
    }

    /***
     * 调用SDK充值功能
     */
    public void CallSDKPay(final String productId,final String productName,final int money,
                           final int rate,final String extInfo){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // Note the argument order: the SDK takes productName before productId, the reverse
                // of this method's parameters. money and rate are passed through unchanged.
                SGGameProxy.instance().payFixed(GameMainActivity.this, productName, productId, money,
                        rate, extInfo,new SGPayCallBackInf(){
                            @Override
                            public void onPay(SGResult result) {
                                if(result.isOK()){

                                }
                            }
                        });
            }
        });
    }

    public void CallSdkShowProhibit(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SGGameProxy.instance().showProhibit(GameMainActivity.this);
            }
        });
    }

    public void InitBugly(String gameName,boolean debug){
        // The crash-report library takes the second argument as its app id, so gameName must be
        // that id; debug turns on its verbose logging.
        CrashReport.initCrashReport(getApplicationContext(), gameName, debug);
    }

    public String GetSDKTag(){
        // Fixed tag that tells the game which SDK this build wraps.
        return "pelritec";
    }

    public boolean SyncDitchIDFromSDK(){
        // Always true, meaning the channel ID arrives through the "SyncDitchID#" messages rather
        // than being read by the game.
        return true;
    }

    public void ShowQuitAlert(){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(GameMainActivity.this);
                dialog.setTitle("退出确认");
                dialog.setMessage("确定要退出游戏吗？");
                // Cancelable, so back or an outside touch dismisses it like "continue"; only the
                // neutral button sends "QuitGame".
                dialog.setCancelable(true);
                dialog.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {}
                });
                dialog.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UnityPlayer.UnitySendMessage("_AppRoot","OnNativeMessage", "QuitGame");
                    }
                });
                dialog.show();
            }
        });
    }

    public String GetImei(){
        String imei = null;
        // Returns null when the phone-state permission is missing, and "" when the permission is
        // granted but no device ID is available, so callers must handle both.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        if(null == imei){
            imei = "";
        }
        return imei;
    }

    public float GetScreenBrightness(){
        float brightness = 0.5f;

        try {
            int value = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // The system setting is read as 0..255 and scaled to 0..1: a value of 128 gives
            // 128/255 ≈ 0.502. If the read throws, 0.5 is returned.
            brightness = ( value / (float)255 );
        } catch (Exception e) {
        }
        return brightness;
    }

    public void requestPermission(String permissionList){
        // Input is a comma-separated list, for example "a,b" gives two names.
        String[] permissions = permissionList.split(",");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否已有所需权限
            boolean need_apply = false;
            for (int i = 0; i < permissions.length; i++)
            {
                int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]);
                if (permissionState != PackageManager.PERMISSION_GRANTED)
                {
                    need_apply =true;
                }
            }
            // If any one permission is missing, the whole list is requested again with request
            // code 1. Below API 23 nothing is requested, because those permissions are granted at
            // install.
            if (need_apply) {
                // 缺少权限时去申请，会弹出对话框
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    /**
     * 检测是否获得权限
     * @param permission  需要检测的权限，如:Manifest.permission.WRITE_EXTERNAL_STORAGE
     * @return  true:已经拥有权限   false:没有权限
     */
    public boolean checkPermission(String permission)
    {
        // Before API 23 permissions are granted at install time, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            return permissionState == PackageManager.PERMISSION_GRANTED;
        }else {
            return true;
        }
    }

    //获取android 系统版本号，一般的写法
    public int getAndroidSdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public int getTargetSdkVersion()
    {
        return getApplicationInfo().targetSdkVersion;
    }

    public int GetStatusBarHeight(){
        int result = 0;
        // Looks up the platform dimension resource by name; if it is missing, getIdentifier
        // returns 0 and the method returns 0.
        int resourceId = mContext.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int GetNotchHeight(){
        int result = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // getRootWindowInsets is null until the view is attached, so calling this before the
            // window is shown yields 0.
            View decorView = getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if(windowInsets != null){
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if(cutout != null){
                    List<Rect> rects = cutout.getBoundingRects();
                    if(rects != null && rects.size() > 0){
                        // Each bounding rect overwrites result, so with several cutouts the height
                        // of the last rect in the list is returned.
                        for (Rect rec : rects) {
                            result = rec.height();
                        }
                    }
                }
            }
        }else{
            // Below API 28 there is no cutout API, so manufacturer-specific checks in NotchSupport
            // are used instead.
            result = NotchSupport(mContext);
        }
        return result;
    }

    /**
     * 获取刘海屏的高度
     * @param context
     */
    public int NotchSupport(Context context) {
        int result = 0;
        final String MANUFACTURER_HUAWEI = "huawei";
        final String MANUFACTURER_XIAOMI = "xiaomi";
        final String MANUFACTURER_OPPO = "oppo";
        final String MANUFACTURER_VIVO = "vivo";
        final String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();

        // Only the second manufacturer branch can change result; the others run their probes, but
        // result stays 0.
        if(manufacturer.contains(MANUFACTURER_HUAWEI)){
            hasNotchInScreenEMUI(context);
            Settings.Secure.getInt(getContentResolver(),"display_notch_status", 0);
        }else if(manufacturer.contains(MANUFACTURER_XIAOMI)){
            // A height is returned only when the system notch property is 1, the platform
            // "notch_height" dimension exists and the global "force_black" setting is not 1.
            // Example: property 1, resource found, force_black 0 gives that dimension in pixels.
            boolean USE_NOTCH = getNotchMIUI(context);
            if(USE_NOTCH){
                int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
                int mIsNotchSwitchOpen = Settings.Global.getInt(context.getContentResolver(), "force_black", 0);
                if (resourceId > 0 && mIsNotchSwitchOpen != 1) {
                    result = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        }else if(manufacturer.contains(MANUFACTURER_VIVO)){
            hasNotchAtVivo(context);
        }else if(manufacturer.contains(MANUFACTURER_OPPO)){
            context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
        return result;
    }

    public boolean hasNotchInScreenEMUI(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Loads a vendor utility class by name and invokes its static method with reflection;
            // on devices without it, ClassNotFoundException is logged and false is kept.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            // Returning from finally means every exception is swallowed and the default false is
            // returned.
            return ret;
        }
    }

    public int[] getNotchSizeEMUI(Context context) {
        // Default {0, 0} is returned whenever the vendor class or method cannot be reached, since
        // finally always returns ret.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        }finally {
            return ret;
        }
    }

    public boolean getNotchMIUI(Context context){
        int result = 0;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // android.os.SystemProperties is hidden API, so it is reached with reflection;
            // getInt(key, default 0) is looked up by its (String, int) signature.
            @SuppressLint("PrivateApi") Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");

            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes= new Class[2];
            paramTypes[0]= String.class;
            paramTypes[1]= int.class;
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = "ro.miui.notch";
            params[1] = 0;
            // Static method, so the Class object is passed as the receiver; the boxed Integer
            // result is unboxed into result.
            result = (Integer) getInt.invoke(SystemProperties, params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Only the value 1 counts as having a notch; any other value, or any reflection failure
        // (result stays 0), gives false.
        return result == 1;
    }

    /**
     * Feature flag passed to the vendor isFeatureSupport call in hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有凹槽

    public boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // The boxed Boolean from invoke is unboxed by the cast; any failure leaves false,
            // which the finally block returns.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    // Video
    private void InitVideo(){
        // init must come before the callback is set. Each finished video is reported to the game
        // as "Video#" plus the string the helper passes back.
        Video.getInstance().init(this);
        Video.getInstance().setVideoCallback(new VideoCallbackListener() {
            @Override
            public void onVideoCallback(String video) {
                UnityPlayer.UnitySendMessage("_AppRoot","OnNativeMessage","Video#" + video);
            }
        });
    }
    public void openVideo(final String name){
        // Video.openVideo is run on the UI thread because it may start activities or views; its
        // result comes back through the callback registered in InitVideo.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Video.getInstance().openVideo(name);
            }
        });
    }
    // Video

    //图片裁剪
    private void InitImageCrop(){
        // The cropped image path reaches the game as "ImageCrop#" plus the path, after
        // onActivityResult forwards the picker or camera result to ImageCrop.
        ImageCrop.getInstance().init(this);
        ImageCrop.getInstance().setImageCropCallback(new ImageCropCallbackListener() {
            @Override
            public void onImageCropCallback(String path) {
                UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "ImageCrop#" + path);
            }
        });
    }
    public void openPhoto(final String photo_name,final String crop, final int aspectX,
                          final int aspectY, final int outputX, final int outputY){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Crop flag, aspect ratio and output size are passed through unchanged; the crop
                // result returns asynchronously through the callback, not from this call.
                ImageCrop.getInstance().openPhoto(photo_name,crop,aspectX,aspectY,outputX,outputY);
            }
        });
    }
    public void openCamera(final String camera_name,final String crop,
                           final int aspectX,final int aspectY, final int outputX, final int outputY){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageCrop.getInstance().openCamera(camera_name,crop,aspectX,aspectY,outputX,outputY);
            }
        });
    }
    //通知图库更新
    public void scanFile(String fileName){
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(fileName)));
        sendBroadcast(scanIntent);
    }

    private void initPhotoError() {
        // Installs a VM policy built from a fresh builder, so at this point no VM-level StrictMode
        // checks are enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * 将传入的字符串复制到剪切板
     */
    public void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip has a null label; if the clipboard service is unavailable, the text is
            // silently not copied.
            ClipData clipData = ClipData.newPlainText(null, text);
            cm.setPrimaryClip(clipData);
        }
    }

    public void CallOpenCustomerService(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                SGGameProxy.instance().openZCChat(GameMainActivity.this);
            }
        });
    }

    public int GetCustomerServiceMsgNum(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // The unread count is sent to the game asynchronously as a true/false message; the
                // method itself always returns 0 before the Runnable has run.
                int unReadMsgNum = SGGameProxy.instance().postZCUnReadMessage(GameMainActivity.this);
                if(unReadMsgNum > 0) {
                    UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "CustomerServiceUnread_True");
                } else {
                    UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "CustomerServiceUnread_False");
                }
            }
        });
        return 0;
    }

    public void downloadApk(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // Passes null as the second argument; any download progress or result is handled
                // inside the SDK.
                SGGameProxy.instance().downloadApk(GameMainActivity.this,null);
            }
        });
    }

    public boolean isSdkDownloadApk(){
        // The flag is a fixed literal that equals "HB", so this always returns true; the try block
        // cannot throw.
        boolean result = false;
        try{
            String cxSdkUpdateFlag = "HB";
            if("HB".equals(cxSdkUpdateFlag)){
                result = true;
            }
        }catch (Exception e){

        }
        return result;
    }

    public void openStrawberry(String userID, int vipLevel, String roleID, String roleName, String roleLevel,
                               String serverId, String serverName, String ditchID, String ip){
        // Keys here use "roleID"/"serverID" spelling, plus a channel key and a fixed game-name
        // entry; the map becomes the user's extend info together with the account and VIP level.
        HashMap<String, String> extendData = new HashMap<String, String>();
        extendData.put("roleID", roleID);
        extendData.put("roleName", roleName);
        extendData.put("roleLevel", roleLevel);
        extendData.put("serverID", serverId);
        extendData.put("serverName", serverName);
        extendData.put("渠道", ditchID);
        extendData.put("ip", ip);
        extendData.put("游戏", "天龙荣耀");
        RampageUserInfo userInfo = new RampageUserInfo.Builder().setAccount(userID).setVipLevel(vipLevel).setExtendInfo(extendData).build();
        RampageSDK.start(GameMainActivity.this, userInfo);
    }

    //游戏助手
    public void openGameAssistantCustomerService() {
        GameAssistant.getInstance().open();
    }

    public void registerGameAssistantCustomerService(String appName) {
        // Registration reports to the game whether customer service is available; when it is and
        // unread messages exist, a fixed "GameAssistantNotification#100" is sent, not the actual
        // count.
        GameAssistant.getInstance().registerSDK(this, appName, new RegisterSDKCallback(){
            @Override
            public void registerSuccess(boolean hasCs, int unReadMsgNum) {
                if(hasCs) {
                    UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "RegisterCustomerService#True");
                    if(unReadMsgNum > 0) {
                        UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "GameAssistantNotification#100");
                    }
                } else {
                    UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "RegisterCustomerService#False");
                }
            }

            @Override
            public void registerError(String errorMsg) {

            }

            @Override
            public void onNewMessage(int unReadMsgNum) {
                // New messages produce the same fixed notification payload; a count of 0 sends
                // nothing.
                if(unReadMsgNum > 0) {
                    UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "GameAssistantNotification#100");
                }
            }

            @Override
            public void onRemoveServiceIconMessage() {
            }

        });
    }

    public void unRegisterGameAssistantCustomerService() {
        // Unregisters this activity; lifecycle forwarding in onResume/onDestroy still calls the
        // assistant independently.
        GameAssistant.getInstance().unRegisterSDK(this);
    }
}
