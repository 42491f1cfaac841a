/*
 * Singleton that runs login, logout, payment, the float button, in-app update and customer-service
 * chat for a host game activity. State is shared through static UserSession flags: isInitialized,
 * isLoggedIn and isFloatShown. Results go to the inherited callback with status codes: 1 or -1 for
 * init, 2 for login, and 3 for logout through LogoutRunnable. init must succeed before
 * showLoginDialog opens anything, and a login must succeed before pay, logout or showFloatButton
 * act. Update downloads run on OkHttp and report to a main-looper Handler, which moves the
 * progress bar, compares versions and starts the installer.
 */
package com.pelritec.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecGameSetting;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecLoginFragment;
import com.hjq.permissions.XXPermissions;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountStore extends PelriTecGameLifecycle{
    /**
     * Static, so it is shared by all callers and outlives the call. pay sets it before its login
     * check, so even a refused payment updates it.
     */
    public static Activity currentActivity;
    //悬浮按钮布局参数
    public static WindowManager.LayoutParams floatLayoutParams = new WindowManager.LayoutParams();
    //悬浮按钮容器
    public WindowManager windowManager = null;
    //悬浮按钮
    public DraggableFloatView floatView = null;
    //切换账号: 登出完成后再调起登录页
    public boolean loginAfterLogout;
    /**
     * Lazy holder: INSTANCE is built when this class is first used, and class initialization makes
     * that happen once even with concurrent callers.
     */
    public static class InstanceHolder {
        public static final AccountStore INSTANCE = new AccountStore();
    }

    /**
     * Private, so the holder's INSTANCE, created at its single call site, is the only
     * AccountStore.
     */
    private AccountStore() {

    }
    /**
     * The first call here triggers loading of InstanceHolder and so creates the instance.
     */
    public static AccountStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //注销
    public void logout(Activity activity){
        // Logging out needs a session; without one the user sees the not-logged-in toast and no
        // request is sent.
        if(!UserSession.isLoggedIn){
            ToastUtil.showToast(activity, activity.getString(ResourceUtil.getStringId(activity, "ly_code_no_login")));
            return;
        }
        // The dialog can't be cancelled while the request runs. LogoutCallback carries it, so
        // LogoutRunnable can close it once the server answers, whatever the answer.
        LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        AccountApiClient.InstanceHolder.instance.logout(new LogoutCallback(this, activity, loadingDialog));
    }

    //初始化
    public void init(final Activity activity, final PelriTecGameSetting gameSetting, final IPelriTecCallBack iCallBack){
        try {
            // Hands setting and callback to the inherited two-argument init; anything it throws
            // lands in the catch below and is reported as -1.
            init(gameSetting, iCallBack);
            // The application context is stored rather than the activity, so the API client does
            // not hold on to a finished activity.
            AccountApiClient.InstanceHolder.instance.context = activity.getApplicationContext();
            // isInitialized is only written when a callback exists; without one it keeps its
            // previous value and nothing is reported.
            if(callback != null){
                UserSession.isInitialized = true;
                callback.callBack(1, activity.getString(ResourceUtil.getStringId(activity, "ly_code_init_succ")));
            }
        }catch (Exception e){
            if(callback != null){
                UserSession.isInitialized = false;
                callback.callBack(-1, activity.getString(ResourceUtil.getStringId(activity, "ly_code_init_err")));
            }
        }
    }

    //登陆
    public void showLoginDialog(final Activity activity) {
        // Reloads the phone-login preference on every call; a missing key reads as false.
        UserSession.phoneLogin = activity.getApplicationContext().
                getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE).
                getBoolean("isPhoneLogin", false);
        // If either HB login fragment is already attached, the call returns, so repeated calls
        // don't stack a second dialog.
        if(PelriTecHBPhoneLoginFragment.getInstance().isAdded() || PelriTecHBLoginFragment.getInstance().isAdded()){
            return;
        }else {
            // init must have succeeded before any login UI is shown.
            if(!UserSession.isInitialized){
                ToastUtil.showToast(activity, activity.getString(ResourceUtil.getStringId(activity, "ly_code_no_init")));
                return;
            }
            // Wraps the host callback: status 2 marks the session logged in before the status is
            // passed on. pay, logout and showFloatButton check that flag.
            PelriTecMainActivity.callBack = new IPelriTecCallBack() {
                @Override
                public void callBack(int status, Object message) {
                    if (status == 2) {
                        UserSession.isLoggedIn = true;
                    }
                    if (callback != null) {
                        callback.callBack(status, message);
                    }
                }
            };

            // "-1" means no cached token was found; only a non-empty token from the properties
            // file replaces it.
            String token = "-1";
            FileStorage fileStorage = FileStorage.StorageHolder.INSTANCE;
            // An empty cacheDir skips the file. A missing or unreadable CXUserInfo.properties
            // throws IOException, which is printed and leaves the token at "-1".
            if(!TextUtils.isEmpty(fileStorage.cacheDir)){
                File file = new File(SobotStringUtils.appendStrings(new StringBuilder().append(fileStorage.cacheDir), File.separator, "CXUserInfo.properties"));
                try (FileInputStream inStream = new FileInputStream(file)) {
                    Properties properties = new Properties();
                    properties.load(inStream);
                    if(!TextUtils.isEmpty(properties.getProperty("token"))){
                        token = properties.getProperty("token");
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

            // Fallback order: the properties file first, then the "token" value from
            // ResourceUtil.getString with an empty default. If neither has a token, the phone
            // login fragment opens. A token from either place is set on the current user and the
            // token login fragment is shown.
            if("-1".equals(token)){
                token = ResourceUtil.getString(activity, "token",
                        "");
                if(ViewUtils.isBlank(token)){
                    PelriTecHBPhoneLoginFragment.getInstance().show(activity.getFragmentManager(), "PelriTecHBPhoneLoginFragment");
                }else {
                    UserSession.currentUser.setToken(token);
                    PelriTecLoginFragment.getInstance().show(activity.getFragmentManager(), "PelriTecLoginFragment");
                }
            }else {
                UserSession.currentUser.setToken(token);
                PelriTecLoginFragment.getInstance().show(activity.getFragmentManager(), "PelriTecLoginFragment");
            }
        }
    }


    //显示悬浮按钮
    public void showFloatButton(final Activity activity){
        if(!UserSession.isLoggedIn){
            return;
        }
        if(UserSession.isFloatShown){
            return;
        }
        // A new view is built on each show; hideFloatButton removes whichever view this field last
        // held.
        floatView = new DraggableFloatView(activity);
        floatView.setOnClickListener(new UserCenterClickListener(this, activity));
        floatView.setImageResource(ResourceUtil.getDrawableId(activity, "cx_user_center_selector"));
        windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // 获取屏幕信息
        display.getSize(outPoint);
        int screenHeight = outPoint.y;
        // TYPE_APPLICATION_PANEL attaches the window to the activity's window. The two flags keep
        // the button from taking key focus and let touches outside it pass to the game behind.
        floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        floatLayoutParams.format = PixelFormat.RGBA_8888;
        floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        floatLayoutParams.gravity = Gravity.START | Gravity.TOP;

        floatLayoutParams.x = 0; // 浮窗偏离X轴坐标
        // The button sits at the left edge, one seventeenth of the way down in portrait: a 1920 px
        // tall screen gives y = 1920/17 = 112 with integer division. In landscape it goes half way
        // down instead, e.g. 1080/2 = 540.
        floatLayoutParams.y = screenHeight/17; // 浮窗偏离Y轴坐标
        if(UserSession.orientation == Configuration.ORIENTATION_LANDSCAPE){
            floatLayoutParams.y = screenHeight/2;
        }

        floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if(windowManager != null){
            try {
                // isFloatShown is set only once the view is really attached. A BadTokenException
                // from an invalid window token is printed and leaves the flag false, so a later
                // call can try again.
                windowManager.addView(floatView, floatLayoutParams);
                UserSession.isFloatShown = true;
            }catch (WindowManager.BadTokenException e){
                e.printStackTrace();
            }
        }
    }

    //隐藏悬浮按钮
    public void hideFloatButton(){
        // Nothing happens until showFloatButton has made a view. If the view is not attached,
        // removeViewImmediate throws IllegalArgumentException, which is printed, and isFloatShown
        // is cleared anyway.
        if(floatView != null && windowManager != null){
            try {
                windowManager.removeViewImmediate(floatView);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
            UserSession.isFloatShown = false;
        }
    }

    //充值
    public void pay(final Activity activity, final PelriTecPayInfo payInfo){
        currentActivity = activity;
        if(!UserSession.isLoggedIn){
            ToastUtil.showToast(activity, activity.getString(ResourceUtil.getStringId(activity, "ly_code_no_login")));
            return;
        }
        // Payment needs a pay info object with a non-blank callback URL; otherwise a
        // parameter-error toast appears and no screen opens.
        if(payInfo==null || ViewUtils.isBlank(payInfo.getCallbackUrl())){
            ToastUtil.showToast(activity, activity.getString(ResourceUtil.getStringId(activity, "ly_code_param_err")));
        }else {
            // The pay activity reports through its static callBack, so that is set to the host
            // callback before the activity starts. The pay info travels as a Serializable extra
            // under "info".
            PelriTecPayActivity.callBack = callback;
            Intent intent=new Intent(activity,PelriTecPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", payInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    public final int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // The assignment inside the condition keeps the last difference; the loop stops at the
        // first differing part without advancing index.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // All shared parts matched, so only non-zero trailing parts can decide; trailing zeros on
        // either side count as equal.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
    //安装Apk
    public final void installApk(Activity activity, File apk, int apkExist){
        try{
            Uri uri = Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("name","");
            intent.addCategory("android.intent.category.DEFAULT");
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName()+".fileProvider", apk);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            else
            {
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
            // apkExist 1 comes from a checkUpdate call given an explicit URL; the process then
            // exits right after the installer starts instead of returning to the game.
            if(1 == apkExist){
                System.exit(0);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * On Wi-Fi the download starts at once; on any other network, or none, the user is asked
     * first. Answering no with apkExist 1 exits the app, while any other value just closes the
     * dialog. Answering yes calls checkUpdate, which does not receive apkExist and chooses its own
     * value.
     */
    @SuppressLint("MissingPermission")
    public final void checkWifiAndDownload(final Activity activity, final String url, final int apkExist){
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connection getActiveNetworkInfo returns null, which also takes the confirmation
        // path.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if(info != null && info.getType() == ConnectivityManager.TYPE_WIFI){
            checkUpdate(activity, url);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("检测到当前未处于wifi环境，是否继续下载？");
            builder.setCancelable(false);
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(apkExist == 1){
                        exitApp(activity);
                    }
                }
            });
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    checkUpdate(activity, url);
                }
            });
            builder.create().show();
        }
    }

    public final void checkUpdate(final Activity activity, String url){
        // The dialog shows progress on a 0 to 100 scale and can't be cancelled; the download
        // listener and the URL request below dismiss it.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载");
        dialog.setMessage("下载中，请稍后...");
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setCancelable(false);
        dialog.show();
        // Runs on the main looper, so results coming from OkHttp threads can update the dialog and
        // start activities. what -1 is a failure with the exception in obj, 1 is a finished
        // download with the File in obj, and 0 is a progress value as an Integer in obj. In both
        // result messages arg1 carries apkExist.
        final Handler handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case -1:
                        // With apkExist 1 a failed download exits the app; otherwise the error is
                        // shown as a toast with the exception text appended.
                        if (1 == msg.arg1) {
                            exitApp(activity);
                        }
                        ToastUtil.showToast(activity, "下载出错，请重试"+msg.obj);
                        break;
                    case 1:
                        File apk = (File)msg.obj;
                        int apkExist = msg.arg1;
                        PackageManager pm = activity.getPackageManager();
                        // Reads the downloaded archive's package name and version. An archive the
                        // package manager can't parse gives null, and the message ends without a
                        // toast.
                        PackageInfo resPackInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        if (null != resPackInfo) {
                            String resPackName = resPackInfo.applicationInfo.packageName;//本地文件应用包名
                            String resVersionName = resPackInfo.versionName;//本地文件应用版本名
                            boolean isInstalled = false;
                            try {
                                PackageManager manager = activity.getPackageManager();
                                PackageInfo info = manager.getPackageInfo(resPackName, 0);
                                if(info != null){
                                    // The app counts as up to date when the installed version is
                                    // equal or newer, i.e. compareVersion returns 0 or 1. Example:
                                    // installed "2.1", downloaded "2.0.5" gives 1 at the second
                                    // part, so the cached download is deleted instead of
                                    // installed.
                                    isInstalled = compareVersion(info.versionName, resVersionName) != -1 ;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // 未安装该应用
                            } catch (NumberFormatException | NullPointerException e) {
                                // A version name that isn't dotted numbers can't be compared, so the
                                // downloaded package is installed as for a newer one.
                            }
                            if(isInstalled) {
                                ToastUtil.showToast(activity,"已安装最新版本");
                                ApkCache.InstanceHolder.INSTANCE.deleteCachedApk();
                            } else {
                                // On API 24 and above, a missing install-packages permission is
                                // requested first. Installing is then left to PermissionCallback,
                                // which receives the activity, apk and apkExist, and this message
                                // handler returns.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    //不具有安装未知来源权限则申请
                                    Singleton singleton = Singleton.InstanceHolder.INSTANCE;
                                    if(!XXPermissions.isHasPermission(activity,"android.permission.REQUEST_INSTALL_PACKAGES")){
                                        PermissionCallback permissionCallback = new PermissionCallback(AccountStore.this, activity, apk, apkExist);
                                        PermissionCallbackAdapter permissionController = new PermissionCallbackAdapter(singleton, permissionCallback);
                                        XXPermissions.with(activity).permission("android.permission.REQUEST_INSTALL_PACKAGES").request(permissionController);
                                        return;
                                    }
                                }
                                installApk(activity, apk, apkExist);
                            }
                        }
                        break;
                    case 0:
                        // Progress messages only move the bar.
                        dialog.setProgress((Integer)msg.obj);
                        break;
                }
            }
        };

        // A given URL is downloaded at once with apkExist 1. Without one, the URL is first fetched
        // from the server and downloaded with apkExist 0. So only the first path exits the app
        // after a failed download or once the installer starts.
        if(!ViewUtils.isBlank(url)){
            downloadApk(dialog, url, handler, 1);
        }else {
            String getPackUrl = PelriTecConstant.getPackUrl;
            String game = UserSession.gameId;
            String uid = UserSession.currentUser.getIndexUid();
            String apkName = activity.getPackageName();
            // The request is signed with the MD5 of game, uid, package name and signKey, joined in
            // that order without separators.
            String sign = ViewUtils.md5(game+uid+apkName+UserSession.signKey);
            HashMap<String, String> params = new HashMap<>(4);
            params.put("game", game);
            params.put("uid", uid);
            params.put("apkName", apkName);
            params.put("sign", sign);
            HttpClient httpClient= new HttpClient();
            ApiRequest apiRequest = new ApiRequest(httpClient, getPackUrl, params, new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse2 httpResponse) {
                    PelriTecResult result = new PelriTecResult();
                    // A body that doesn't parse as JSON gives code -990001. Otherwise errno 1000
                    // takes the payload from "data" with an empty message, any other code takes
                    // "errmsg", and a missing errno leaves the code at 0.
                    JSONObject object = ResourceUtil.parseJsonObject(httpResponse.getBody());
                    JSONObject jsonObject = null;
                    if (object == null){
                        result.setCodeMsg(-990001);
                    }else{
                        int code = 0;
                        String msg = "";
                        try {
                            code = object.getInt("errno");
                        } catch (JSONException e) {

                        }
                        if(code == 1000) {
                            try {
                                jsonObject = object.getJSONObject("data");
                            } catch (JSONException e) {
                            }
                            msg = "";
                        }else{
                            msg = ResourceUtil.getJsonString(object, "errmsg");
                        }
                        result.setCodeMsg(code, msg);
                    }
                    // Success is judged by result.isOK() on the code set above. A success without
                    // a non-blank "url" closes the dialog with a toast instead of downloading.
                    if (result.isOK()){
                        String apkUrl = "";
                        if(jsonObject!=null){
                            try {
                                apkUrl = jsonObject.getString("url");
                                if(apkUrl==null){
                                    apkUrl = "";
                                }
                            }catch (JSONException e){

                            }
                        }
                        if(ViewUtils.isBlank(apkUrl)){
                            dialog.dismiss();
                            ToastUtil.showToast(activity, "获取下载链接失败，请重试");
                            return;
                        }
                        downloadApk(dialog, apkUrl, handler, 0);
                    }else {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        ToastUtil.showToast(activity, result.getMsg());
                    }
                }
            });
            // The request runs on the shared thread pool, so checkUpdate returns while it is still
            // pending.
            ThreadPoolManager.instance.execute(apiRequest);
        }
    }

    //退出app
    public final void exitApp(Activity activity){
        // Sends the user to the home screen, then kills this process; nothing after killProcess
        // runs.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final void downloadApk(final ProgressDialog dialog, String url, final Handler handler, final int apkExist){
        // Turns download outcomes into handler messages. Success and failure each close the dialog
        // if it is showing, then post what 1 or -1 with apkExist in arg1 for checkUpdate's handler
        // to act on.
        ApkCache.ProgressListener progressListener = new ApkUpdater.DownloadCallback(handler) {
            @Override
            public void onSuccess(File file) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                Message msg = handler.obtainMessage();
                msg.obj = file;
                msg.what = 1;
                msg.arg1 = apkExist;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Exception e) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                Message msg = handler.obtainMessage();
                msg.what = -1;
                msg.obj = e;
                msg.arg1 = apkExist;
                handler.sendMessage(msg);
            }
        };

        ApkCache apkCache = ApkCache.InstanceHolder.INSTANCE;
        // The default User-Agent is replaced by the device user agent with "CXOkHttp" appended.
        Request request = new Request.Builder()
                .url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", DeviceInfo2.getUserAgent() + "CXOkHttp")
                .build();
        // Each download builds a new client with 20-second connect, read and write timeouts.
        // enqueue runs the call asynchronously and gives the response to ApkDownloadCallback
        // together with the APK cache and the listener above.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        client.newCall(request)
                .enqueue(new ApkDownloadCallback(apkCache, progressListener));
    }

    //客服
    public void openCustomerService(final Activity activity){
        // The chat app key is read from the string resource "cx_zhichi_appkey".
        final Information info = new Information();
        info.setApp_key(activity.getString(ResourceUtil.getStringId(activity, "cx_zhichi_appkey")));
        // A user with a uid is passed to the chat as partner and gets account details below.
        // Without one, the chat opens at once with no partner id and an empty parameter map, and
        // the VIP lookup is skipped.
        if(!ViewUtils.isBlank(UserSession.currentUser.getIndexUid())){
            info.setPartnerid(UserSession.currentUser.getIndexUid());
        }else {
            info.setShowSatisfaction(true);
            info.setShowLeftBackPop(true);
            info.setTranReceptionistFlag(1);
            info.setArtificialIntelligence(true);
            info.setArtificialIntelligenceNum(10);
            info.setHideMenuSatisfaction(true);
            info.setParams(new HashMap<String, String>());

            ZCSobotApi.setEvaluationCompletedExit(activity, true);
            ZCSobotApi.checkIMConnected(activity.getApplicationContext(), null);
            ZCSobotApi.getUnReadMessage(activity, null);
            ZCSobotApi.openZCChat(activity,info);
            return;
        }
        final String uid = UserSession.currentUser.getIndexUid();
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("渠道", UserSession.channel);
        // The device number is the MD5 of the IMEI, computed up to three times here; a null or
        // empty hash is replaced by a not-obtained placeholder.
        paramMap.put("设备号", (ViewUtils.md5(DeviceInfo2.getImei(activity)) != null && !"".equals(ViewUtils.md5(DeviceInfo2.getImei(activity)))?ViewUtils.md5(DeviceInfo2.getImei(activity)):"未获取到设备号"));
        paramMap.put("IP地址", DeviceInfo2.getLocalIpAddress(true));
        // Account fields are added only for a non-empty uid; role fields only when a role uid is
        // set.
        if (!"".equals(UserSession.currentUser.getIndexUid()) && UserSession.currentUser.getIndexUid() != null) {
            paramMap.put("UID", UserSession.currentUser.getIndexUid());
            paramMap.put("玩家账号", UserSession.currentUser.getUserName().trim());
        }
        if(!"".equals(UserSession.currentUser.getRoleGameUid()) && UserSession.currentUser.getRoleGameUid() != null) {
            paramMap.put("区服", SGVar.serverName);
            paramMap.put("角色名", UserSession.currentUser.getRoleGameName());
            paramMap.put("角色ID", UserSession.currentUser.getRoleGameUid());
            paramMap.put("等级", UserSession.currentUser.getRoleGameLevel());
        }
        // The VIP lookup posts uid and game. Its response uses the capitalised keys Code, Data and
        // Msg, and code 1000 takes the payload from Data.
        Bundle param = new Bundle();
        param.putString("uid", uid);
        param.putString("game", UserSession.gameId);
        HttpClient httpClient= new HttpClient();
        httpClient.post(PelriTecConstant.dassVipGetUrl, param, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse2 httpResponse) {
                PelriTecResult result = new PelriTecResult();
                JSONObject object = ResourceUtil.parseJsonObject(httpResponse.getBody());
                JSONObject jsonObject = null;
                if (object == null){
                    result.setCodeMsg(-990001);
                }else{
                    int code = 0;
                    String msg = "";
                    try {
                        code = object.getInt("Code");
                    } catch (JSONException e) {

                    }
                    if(code == 1000) {
                        try {
                            jsonObject = object.getJSONObject("Data");
                        } catch (JSONException e) {
                        }
                        msg = "";
                    }else{
                        msg = ResourceUtil.getJsonString(object, "Msg");
                    }
                    result.setCodeMsg(code, msg);
                }
                // The chat opens only when result.isOK(); otherwise nothing is shown. amount is
                // divided by 100 with integer division, e.g. 12345 becomes "123元". An empty phone
                // shows the unbound placeholder.
                if (result.isOK()){
                    try {
                        paramMap.put("账号充值", jsonObject.getInt("amount") / 100  + "元");
                        paramMap.put("VIP等级", "VIP" + jsonObject.getInt("vip"));
                        paramMap.put("绑定手机", ("".equals(jsonObject.getString("phone")))? "未绑定手机" : jsonObject.getString("phone"));
                        // A non-zero vip level sets isVip "1" and maps levels 1 to 16 to fixed
                        // level ids; other levels get no level id. A JSONException skips the
                        // remaining fields, but the chat still opens with what was collected.
                        if (jsonObject.getInt("vip") != 0) {
                            info.setIsVip("1");
                            switch (jsonObject.getInt("vip")) {
                                case 1:
                                    info.setVip_level("10030b5065154fe78c5b7f5dc141124c");
                                    break;
                                case 2:
                                    info.setVip_level("591093021641029");
                                    break;
                                case 3:
                                    info.setVip_level("591151634552761");
                                    break;
                                case 4:
                                    info.setVip_level("591151634554723");
                                    break;
                                case 5:
                                    info.setVip_level("591151634556261");
                                    break;
                                case 6:
                                    info.setVip_level("591250014900604");
                                    break;
                                case 7:
                                    info.setVip_level("591250014902625");
                                    break;
                                case 8:
                                    info.setVip_level("591250014904955");
                                    break;
                                case 9:
                                    info.setVip_level("591250014905962");
                                    break;
                                case 10:
                                    info.setVip_level("591250014908101");
                                    break;
                                case 11:
                                    info.setVip_level("591250035623220");
                                    break;
                                case 12:
                                    info.setVip_level("591250035625273");
                                    break;
                                case 13:
                                    info.setVip_level("591250035627265");
                                    break;
                                case 14:
                                    info.setVip_level("591250035629561");
                                    break;
                                case 15:
                                    info.setVip_level("591250035631998");
                                    break;
                                case 16:
                                    info.setVip_level("591250035633911");
                                    break;
                            }
                        } else {
                            info.setIsVip("0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    info.setShowSatisfaction(true);
                    info.setShowLeftBackPop(true);
                    info.setTranReceptionistFlag(1);
                    info.setArtificialIntelligence(true);
                    info.setArtificialIntelligenceNum(10);
                    info.setHideMenuSatisfaction(true);
                    info.setParams(paramMap);

                    // Same chat settings as the path without a uid, but the connection check and
                    // the unread count are keyed on the uid.
                    ZCSobotApi.setEvaluationCompletedExit(activity, true);
                    ZCSobotApi.checkIMConnected(activity.getApplicationContext(), UserSession.currentUser.getIndexUid());
                    ZCSobotApi.getUnReadMessage(activity, UserSession.currentUser.getIndexUid());//获取当前账号下的所有未读消息总数
                    ZCSobotApi.openZCChat(activity,info);
                }
            }
        });
    }

    /**
     * Activity results are not handled here.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode,
                        int resultCode, Intent data) {
    }

}
