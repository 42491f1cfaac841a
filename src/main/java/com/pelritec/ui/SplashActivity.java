/*
 * Launch screen that sends first-time users to a policy page and everyone else straight into the
 * game activity. onCreate reads the firstLogin flag from the pelritec_sp_storage preferences. When
 * it is true, PolicyAffirmFragment is shown in the splashAcContent container. Otherwise startGame
 * sets up the ZCSobotApi chat SDK, starts the activity class named by the gameStartActivity
 * manifest meta-data, and finishes. Fragments are created lazily, kept in fields and swapped in
 * with switchFragment.
 */
package com.pelritec.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.sobot.chat.ZCSobotApi;

public class SplashActivity extends BaseActivity {
    public ReminderFragment reminderFragment;
    public PolicyAffirmFragment policyFragment;
    public WebFragment webFragment;
    /**
     * Reuses one WebFragment and sets its pageType before showing it, so switching page types
     * keeps the same fragment object.
     */
    public void showWebPage(int type) {
        if (webFragment == null) {
            webFragment = new WebFragment();
        }
        webFragment.pageType = type;
        switchFragment(webFragment);
    }

    public void onSplashStart() {
    }

    public void onSplashEnd() {
    }

    public void showPolicyPage() {
        if (policyFragment == null) {
            policyFragment = new PolicyAffirmFragment();
        }
        switchFragment(policyFragment);
    }
    public void startGame () {
        try {
            String packageName = getPackageName();
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String className = appInfo.metaData.getString("gameStartActivity");
            if (TextUtils.isEmpty(className)) {
                // Throwing here lands in the catch below, so the splash stays open and nothing is
                // launched.
                throw new NullPointerException("gameStartActivity in manifest is not configured");
            }

            // The chat SDK is set up before the game activity starts, using resource IDs looked up
            // by name through ResourceUtil.
            ZCSobotApi.setShowDebug(false);
            ZCSobotApi.setNotificationFlag(getApplicationContext(), true, ResourceUtil.getDrawableId(this, "R.drawable.sobot_logo_small_icon"), ResourceUtil.getDrawableId(this, "R.drawable.sobot_logo_icon"));
            ZCSobotApi.initSobotSDK(getApplicationContext(), getString(ResourceUtil.getStringId(this, "cx_zhichi_appkey")), "");

            // Loads the activity by reflection, so the game class needs no compile-time reference;
            // ClassNotFoundException is also caught below.
            Class<?> clazz = Class.forName(className);
            Intent mainIntent = new Intent(SplashActivity.this, clazz);
            startActivity(mainIntent);
            // finish removes the splash, so Back from the game does not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "activity_chu_xin_splash"));
        SharedPreferences sp = this.getApplicationContext().getApplicationContext().getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE);
        boolean isFirstLogin = sp.getBoolean("firstLogin", true);
        if (isFirstLogin) {
            showPolicyPage();
        } else {
            startGame();
        }
    }

    /**
     * replace removes any fragment already in the container, so only one page shows; the
     * transaction is not added to the back stack.
     */
    public final void switchFragment(Fragment targetFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(ResourceUtil.getViewId(this, "splashAcContent"), targetFragment);
        transaction.commit();
    }

    /**
     * Applies a default Configuration on every call, so settings such as the system font scale do
     * not change the splash layout.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
}
