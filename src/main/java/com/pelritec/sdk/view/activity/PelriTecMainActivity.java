/*
 * Hosts the SDK's login and account screens in one activity and reports a finished login through
 * the static callBack. onCreate reads the int "action" extra: known flags open a screen directly,
 * and anything else checks the saved "token" and goes through getInitInfo to the logging-in or
 * fast-join screen. Both getInitInfo versions fetch the name and password limits once per process,
 * guarded by the static isInitInfo flag. They cache the limits in the "ly_user_limit" preferences
 * on success and restore them on failure. The updateUser methods save the token and call callBack
 * with code 2, and fragmentStack governs the back button.
 */
package com.pelritec.sdk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.model.PelriTecUserLimit;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment1;
import com.pelritec.sdk.view.fragment.user.PelriTecWelcomeFragment;
import com.pelritec.ui.AccountApiClient;
import com.pelritec.ui.BaseActivity;
import com.pelritec.ui.CallbackRunnable;
import com.pelritec.ui.FileStorage;
import com.pelritec.ui.HttpClient;
import com.pelritec.ui.LoadingDialog;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ResultCallback;
import com.pelritec.ui.ThreadPoolManager;
import com.pelritec.ui.UserLimitResponseHandler;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;

import java.util.ArrayList;

/**
 * 登录注册页面控制类
 */
public class PelriTecMainActivity extends BaseActivity {
    /**
     * Values of the ACTION extra handled in onCreate; any other value, including 0 when the extra
     * is missing, takes the auto-login path.
     */
    public static final int FLAG_FLOATCLICK = 1;
    public static final int FLAG_UNBIND_ACCOUNT = 2;
    public static final int FLAG_AUTH_NAME = 3; // 跳转到实名认证
    public static final int FLAG_PROHIBIT = 4;//玩家禁止游戏
    public static final String ACTION = "action";

    /**
     * Static, so it outlives any one instance; both updateUser methods call it with code 2 and the
     * current user, and a null value means nobody is told.
     */
    public static IPelriTecCallBack callBack;
    public static String mLastLoginAccount= "";
    public static String mLastVerPhone;
    public static String mLastVerCode;
    public static String cid = "";
    public boolean isAutoLogin = false;
    public String mLastAccount, mLastPwd;
    public PelriTecWelcomeFragment.GOTO_GAME_TYPE mType;
    /**
     * Fragments shown, in the order added; goToWelcomeFragment, goToFastJoinFragment and finish
     * clear it, and onBackPressed acts on its size.
     */
    public ArrayList<Fragment> fragmentStack = new ArrayList<>();
    public View mainView ;

    //游戏内请求sdk初始化信息
    public static boolean isInitInfo= false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layId = ResourceUtil.getLayoutId(this, "ly_activity_main_layout");
        setContentView(layId);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, and ALWAYS_HIDDEN keeps the
        // keyboard closed when the activity takes focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Must be found before the switch below, since the goTo methods recolor it through
        // setMainBackgroundColor.
        mainView = findViewById(ResourceUtil.getViewId(this,"ly_main_view"));

        Intent intent = getIntent();
        int action = intent.getIntExtra(ACTION,0);

        switch (action){
            case FLAG_FLOATCLICK:
                goToUserCenterFragment();
                break;
            case FLAG_UNBIND_ACCOUNT:
                // Trial users go to the guest bind screen, all others to the regular bind screen.
                if (UserSession.currentUser.isTrial()) {
                    goToGuestBindFragment();
                } else {
                    goToBindFragment();
                }

                break;
            case FLAG_AUTH_NAME:
                goToAuthFragment();
                break;
            case FLAG_PROHIBIT://玩家禁止游戏界面
                gotoProhibitFragment();
                break;
            default:{
                //自动登录
                String token = ResourceUtil.getString(this,"token","");
                // A saved token that is not blank selects mode 2, the logging-in screen; otherwise
                // mode 1 leads to fast join. For example, the "" default when nothing is saved
                // gives mode 1.
                if (!ViewUtils.isBlank(token)) {
                    getInitInfo(2);
                }else {
                    getInitInfo(1);
                }
                break;
            }
        }
    }

    /**
     * mode == 2 leads to the logging-in screen, and any other value leads to fast join. Init info is
     * fetched only while isInitInfo is false; after that the method only navigates.
     */
    public void getInitInfo(final int mode) {
        // Once the limits are loaded, navigation happens at once with no request or dialog.
        if (isInitInfo) {
            if (mode == 2){
                goToLoginingFragment();
            }else {
                goToFastJoinFragment();
            }
        } else {
            // The dialog cannot be cancelled, so the user waits until the callback dismisses it.
            final LoadingDialog dialog = LoadingDialog.createLoadingDialog(this);
            dialog.setCancelable(false);
            dialog.show();
            AccountApiClient client = AccountApiClient.InstanceHolder.instance;
            ResultCallback callback = new ResultCallback() { //请求接口信息
                @Override
                public void onResult(final PelriTecResult result, Bundle userData) {
                    // Dismissing the dialog and swapping screens are UI work, so the result is
                    // handled inside runOnUiThread whichever thread delivers it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            SharedPreferences pref = getSharedPreferences("ly_user_limit",MODE_PRIVATE);
                            // On success, the limits now held by UserSession.currentUser are
                            // copied into six preference keys, which serve as the fallback for a
                            // later failed fetch.
                            if (result.isOK()) {
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putString("unameTip", UserSession.currentUser.getUserLimit().getUnameTip());
                                edit.putString("pwdTip", UserSession.currentUser.getUserLimit().getPwdTip());
                                edit.putInt("unameLenMin", UserSession.currentUser.getUserLimit().getUnameLenMin());
                                edit.putInt("unameLenMax", UserSession.currentUser.getUserLimit().getUnameLenMax());
                                edit.putInt("pwdLenMin", UserSession.currentUser.getUserLimit().getPwdLenMin());
                                edit.putInt("pwdLenMax", UserSession.currentUser.getUserLimit().getPwdLenMax());
                                edit.apply();
                            } else {
                                // -1 marks an empty cache. Without an earlier success the limits
                                // stay as they are; with one, the six values are restored, and the
                                // literal defaults apply only to a key that is absent.
                                if (-1 != pref.getInt("unameLenMin", -1)) {
                                    PelriTecUserLimit userLimit = UserSession.currentUser.getUserLimit();
                                    userLimit.setUnameTip(pref.getString("unameTip", "请输入用户名/邮箱"));
                                    userLimit.setPwdTip(pref.getString("pwdTip", "密码长度6到20位"));
                                    userLimit.setUnameLenMax(pref.getInt("unameLenMax", 20));
                                    userLimit.setUnameLenMin(pref.getInt("unameLenMin", 6));
                                    userLimit.setPwdLenMax(pref.getInt("pwdLenMax", 20));
                                    userLimit.setPwdLenMin(pref.getInt("pwdLenMin", 6));
                                }
                            }
                            // Set on failure too, so a failed fetch is not repeated while this
                            // static flag lives; the mode then picks the screen as in the early
                            // branch.
                            isInitInfo = true;
                            if (mode == 2){
                                goToLoginingFragment();
                            }else {
                                goToFastJoinFragment();
                            }
                        }
                    });
                }
            };
            // The request starts from an empty bundle filled with the client's common params;
            // UserLimitResponseHandler receives the response and calls onResult.
            Bundle bundle = new Bundle();
            client.addCommonParams(bundle);
            new HttpClient().request(PelriTecConstant.getUserLimitUrl, bundle, new UserLimitResponseHandler(client, callback));
        }
    }

    // 游戏内请求sdk初始化信息，不跳转页面
    public static void getInitInfo(final Activity activity) {
        // If the limits are already loaded, it returns without a request or a dialog.
        if (isInitInfo) {
            return;
        }
        final LoadingDialog dialog = LoadingDialog.createLoadingDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        AccountApiClient client = AccountApiClient.InstanceHolder.instance;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle userData) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Same preference file as the instance method, so both versions read and
                        // write one cache.
                        SharedPreferences pref = activity.getSharedPreferences("ly_user_limit", Context.MODE_PRIVATE);
                        if (result.isOK()) {
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putString("unameTip", UserSession.currentUser.getUserLimit().getUnameTip());
                            edit.putString("pwdTip", UserSession.currentUser.getUserLimit().getPwdTip());
                            edit.putInt("unameLenMin", UserSession.currentUser.getUserLimit().getUnameLenMin());
                            edit.putInt("unameLenMax", UserSession.currentUser.getUserLimit().getUnameLenMax());
                            edit.putInt("pwdLenMin", UserSession.currentUser.getUserLimit().getPwdLenMin());
                            edit.putInt("pwdLenMax", UserSession.currentUser.getUserLimit().getPwdLenMax());
                            edit.apply();
                        } else {
                            if (-1 != pref.getInt("unameLenMin", -1)) {
                                PelriTecUserLimit userLimit = UserSession.currentUser.getUserLimit();
                                userLimit.setUnameTip(pref.getString("unameTip", "请输入用户名/邮箱"));
                                userLimit.setPwdTip(pref.getString("pwdTip", "密码长度6到20位"));
                                userLimit.setUnameLenMax(pref.getInt("unameLenMax", 20));
                                userLimit.setUnameLenMin(pref.getInt("unameLenMin", 6));
                                userLimit.setPwdLenMax(pref.getInt("pwdLenMax", 20));
                                userLimit.setPwdLenMin(pref.getInt("pwdLenMin", 6));
                            }
                        }
                        // No navigation follows here; only the flag records that the fetch is
                        // done, whether it succeeded or not.
                        isInitInfo = true;
                    }
                });
            }
        };
        Bundle bundle = new Bundle();
        client.addCommonParams(bundle);
        new HttpClient().request(PelriTecConstant.getUserLimitUrl, bundle, new UserLimitResponseHandler(client, callback));
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The call is posted to the UI thread, so any thread may call it. color is a resource id that
     * ContextCompat resolves.
     */
    public final void setMainBackgroundColor(final int color){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainView.setBackgroundColor(ContextCompat.getColor(PelriTecMainActivity.this,color));
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Emptying the stack makes a later onBackPressed on this instance do nothing.
        fragmentStack.clear();
        overridePendingTransition(-1,-1);
    }


    /**
     * Back acts only with exactly one fragment on the stack. For example, goToFastJoinFragment
     * (size 0) then goToFastJoinFragment1 (size 1) lets back close the activity, while a following
     * goToAccountLoginFragment (size 2) makes back only hide the keyboard. An empty stack ignores
     * back entirely.
     */
    @Override
    public void onBackPressed() {
        if (fragmentStack.size() < 1) {
            return;
        } else {
            // getCurrentFocus is null when no view has focus, and then there is no window token to
            // hide the keyboard from.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (1 == fragmentStack.size()) {
                super.onBackPressed();
            } else {
                return;
            }
        }
    }

    // 游戏内用户点击悬浮窗进入用户中心，设置透明背景
    public void goToUserCenterFragment() {
        // Only clears the background; no fragment is added, so fragmentStack is left unchanged.
        setMainBackgroundColor(ResourceUtil.getColorId(this, "ly_color_transparent"));

    }

    /**
     * 玩家禁止游戏界面
     */
    public void gotoProhibitFragment(){

    }
    /**
     * Only an OK result saves the token, notifies callBack and closes the activity.
     */
    public void updateUser(final PelriTecResult result, final Bundle userData) {
        // The token is saved under "token", the key onCreate reads to pick auto-login mode 2 on
        // the next launch. A failed result changes nothing and callBack is not called.
        if (result.isOK()) {
            ResourceUtil.putString(this,"token",UserSession.currentUser.getToken());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // callBack runs before finish in the same UI-thread task, so the caller is
                    // notified before the activity closes.
                    if (null != callBack) {
                        callBack.callBack(2, UserSession.currentUser);
                    }
                    finish();
                }
            });

        }
    }

    /**
     * Static variant for a caller's own activity. On an OK result it requests the SDK config and,
     * without waiting for it, posts callBack(2, currentUser) to the activity's UI thread. The
     * config result then decides between showing the approve fragment and saving the token. A
     * failed result does nothing.
     */
    public static void updateUser( final Activity activity, final PelriTecResult result, final Bundle userData) {
        if (result.isOK()) {
            /**
             * 更新handler
             */
          final   Handler handler =  new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    PelriTecApproveFragment.getInstance().show(activity.getFragmentManager(),
                            "PelriTecApproveFragment");
                }
            };

            /**
             * 请求配置信息Callbak
             */
            ResultCallback callback= new ResultCallback() {
                @Override
                public void onResult(PelriTecResult result, Bundle userData) {
                    if (result.isOK()) {
                        /**
                         * 试玩用户实名
                         */
                        String identify = UserSession.currentUser.getIdentify();
                        // An identify of "0" opens the approve fragment with isTrialIndentify and
                        // isBack set and skips saving the token; putting the literal first also
                        // keeps a null identify from throwing.
                        if ("0".equals(identify)) {
                            PelriTecApproveFragment.getInstance().isTrialIndentify = true;
                            PelriTecApproveFragment.getInstance().isBack = true;
                            handler.obtainMessage().sendToTarget();
                        } else {
                            // Any other identify, null included, saves the token under "token" as
                            // the instance method does, then also writes it through FileStorage.
                            ResourceUtil.putString(activity,"token",UserSession.currentUser.getToken());
                            String data = "token=" + UserSession.currentUser.getToken();
                            FileStorage storage = FileStorage.StorageHolder.INSTANCE;
                            // A "token=<value>" string is handed to CallbackRunnable on the shared
                            // executor, keeping the write off the caller's thread.
                            ThreadPoolManager.instance.execute(new CallbackRunnable(storage, data));
                        }
                    }
                }
            };
            //请求配置信息
            AccountApiClient.InstanceHolder.instance.requestSdkConfig(callback);

            // Posted right after the config request is issued, so callBack does not wait for the
            // config result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != callBack) {
                        callBack.callBack(2, UserSession.currentUser);
                    }
                }
            });


        }
    }


    public void goToSignInFragment() {
    }

    public void goToWelcomeFragment(PelriTecWelcomeFragment.GOTO_GAME_TYPE type) {
        // Stores the type in mType, replaces the content with a new welcome fragment and resets
        // the stack to that single entry, so back then closes the activity.
        setMainBackgroundColor(ResourceUtil.getColorId(this, "ly_color_transparent"));
        this.mType = type;
        PelriTecWelcomeFragment fragment = new PelriTecWelcomeFragment();
        // commitAllowingStateLoss lets the swap run even after the activity state is saved, at the
        // cost that the change may not survive a state restore.
        getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getViewId(this, "ly_main_view"),
                fragment).commitAllowingStateLoss();
        fragmentStack.clear();
        fragmentStack.add(fragment);
    }

    public void goToServicesFragment() {
        setMainBackgroundColor(ResourceUtil.getColorId(this, "ly_color_transparent"));
    }

    public void goToAgreementFragment() {
    }

    public void goToLoginingFragment() {
    }

    public void goToFastJoinFragment() {
        // Leaves the stack empty and shows no fragment, so back is ignored until another screen is
        // added.
        fragmentStack.clear();
        setMainBackgroundColor(ResourceUtil.getColorId(this, "ly_color_transparent"));
    }

    public void goToFastJoinFragment1(){
        // Adds on top of whatever the stack holds without clearing it, against the
        // ly_color_cc000000 background.
        setMainBackgroundColor(ResourceUtil.getColorId(this, "ly_color_cc000000"));
        PelriTecFastJoinFragment1 fragment = new PelriTecFastJoinFragment1();
        getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getViewId(this, "ly_main_view"),
                fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void goToGuideBindFragment() {

    }

    public void goToResetPwdFragment() {

    }

    public void goToUnBindFragment() {
    }

    public void goToBindFragment() {
    }

    public void goToAccountLoginFragment(boolean isReferrer) {
        // The static isShowBack flag is set before the fragment is created, and the fragment is
        // pushed onto the stack without clearing it, as in goToFastJoinFragment1.
        PelriTecAccountLoginFragment.isShowBack = true;
        setMainBackgroundColor(ResourceUtil.getColorId(this, "ly_color_cc000000"));
        PelriTecAccountLoginFragment fragment = new PelriTecAccountLoginFragment();
        getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getViewId(this, "ly_main_view"),
                fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);

    }


    public void goToForGetPwdFragment() {
    }

    public void goToGuestBindFragment() {
    }

    public void goToInputPwdFragment(String token, String name) {

    }

    public void goToGuestPwdFragment(String token, String name) {

    }

    public void goToAuthFragment() {
    }

}
