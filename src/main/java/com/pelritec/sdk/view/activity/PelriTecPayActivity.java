/*
 * Hosts the payment flow. onCreate picks a start page from the "payChannel" extra, and the page
 * methods swap fragments into the ly_main_view container. fragmentStack records the pages that
 * back navigation can return to. Outcomes come from the pages (through payCallBack), from an
 * activity result, or from the back key; each is reported through the static callBack, and the
 * activity then finishes. After a success code 4, when UserSession requires binding and the user's
 * flag is not 1, a bind dialog is scheduled two seconds later on AccountStore.currentActivity.
 */
package com.pelritec.sdk.view.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.view.fragment.pay.PelriTecPayFragment;
import com.pelritec.sdk.view.fragment.pay.PelriTecPayLoadFragment;
import com.pelritec.sdk.view.fragment.pay.PelriTecPaySwitchFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.AccountStore;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.BaseActivity;
import com.pelritec.ui.BaseDialogFragment;

import java.util.ArrayList;

public class PelriTecPayActivity extends BaseActivity{
    /**
     * Only gotoPayFragment and gotoTencentPayFragment push onto this list. The load page is shown
     * without being recorded, so back from it acts on whatever was pushed before.
     */
    public ArrayList<Fragment> fragmentStack = new ArrayList<Fragment>();
    public static PelriTecPayInfo payInfo;
    /**
     * Static, so it is shared by every instance. Each use is null-checked, so reporting does
     * nothing when no callback is set.
     */
    public static IPelriTecCallBack callBack;
    public View mainView;
    public static String mLastLyOrderId = "";

    public void goToBindFragment(){

    }

    public void goToGuestBindFragment(){

    }

    /**
     * Takes a color resource id, not a color value. The work is posted to the UI thread so this
     * can be called from any thread, and it needs mainView, which onCreate sets before showing any
     * page.
     */
    public final void setMainBackgroundColor(final int color){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainView.setBackgroundColor(getResources().getColor(color));
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        fragmentStack.clear();
        overridePendingTransition(-1, -1);
    }

    /**
     * 显示支付加载页
     */
    public void gotoPayLoadFragment(){
        setMainBackgroundColor(ResourceUtil.getColorId(this, "ly_color_cc000000"));
        PelriTecPayLoadFragment payLoad = new PelriTecPayLoadFragment();
        getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getId(this, "ly_main_view"), payLoad).commitAllowingStateLoss();
    }

    public void gotoPayFragment(){
        setMainBackgroundColor(android.R.color.white);
        Fragment pay = new PelriTecPayFragment();
        // The activity's intent extras become the fragment's arguments; PelriTecPayFragment reads
        // its pay info from the "info" key there.
        pay.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getId(this, "ly_main_view"), pay).commitAllowingStateLoss();
        fragmentStack.add(pay);
    }

    /**
     * 跳转支付切换页
     */
    public void gotoTencentPayFragment(){
        setMainBackgroundColor(android.R.color.white);
        Fragment fragment = new PelriTecPaySwitchFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    @Override
    public void onBackPressed() {
        //点击返回隐藏键盘并退出activity
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                       InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // One page or none means there is nowhere to go back to, so back counts as a cancel: code
        // -4 is reported and the activity closes. Example: with [pay, switch], back re-shows pay
        // and leaves [pay]; a second back cancels.
        if (fragmentStack.size() <= 1) {
            if (callBack != null) callBack.callBack(-4, "取消支付");
            finish();
        } else {
            Fragment parent = fragmentStack.get(fragmentStack.size() - 2);
            getSupportFragmentManager().beginTransaction().replace(
                    ResourceUtil.getId(this, "ly_main_view"), parent).commitAllowingStateLoss();
            fragmentStack.remove(fragmentStack.size() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ly_activity_pay_layout"));
        // Cleared for each new activity because the field is static and would otherwise keep the
        // previous session's value.
        mLastLyOrderId = "";

        mainView = findViewById(ResourceUtil.getId(this, "ly_main_view"));

        // "tencent" opens the switch page; any other value, or no extra at all, opens the standard
        // pay page.
        String channel = getIntent().getStringExtra("payChannel");
        if ("tencent".equals(channel)) {
            gotoTencentPayFragment();
            return;
        }
        gotoPayFragment();
    }

    public void payCallBack(int code, Object msg){
        // The bind dialog is scheduled before finish() runs; its two-second delay is independent
        // of this activity closing.
        if (UserSession.bindRequired && code == 4 && UserSession.currentUser.getFlag() != 1) {
            showBindFragment();
        }
        if (callBack != null) callBack.callBack(code, msg);
        finish();
    }

    /**
     * Static, so it can run without an instance. After the 2000 ms delay on the main looper, it
     * reads the trial flag and AccountStore.currentActivity at that moment, not when scheduled.
     * Trial users get the guest bind dialog, others the standard one.
     */
    public static void showBindFragment(){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run() {
                FragmentManager fm;
                BaseDialogFragment fragment;
                if (UserSession.currentUser.isTrial()){
                    fragment = PelriTecGuestBindFragment.getInstance();
                    fm = AccountStore.currentActivity.getFragmentManager();
                    fragment.show(fm, "PelriTecGuestBindFragment");
                } else{
                    fragment = PelriTecBindFragment.getInstance();
                    fm = AccountStore.currentActivity.getFragmentManager();
                    fragment.show(fm, "PelriTecBindFragment");
                }
            }
        }, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 equals ScancodeH5Activity.REQUESTCODE. That activity returns RESULT_OK from both
        // its back key and its close button, and this case reports code 5 and closes.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (callBack != null) callBack.callBack(5, "操作完成");
            finish();
            return;
        }
        String payResult_ = "";
        // With no extras nothing is reported and the activity stays open.
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        /**
         * 解析app退回的数据（支付结果）
         */
        String result_ = bundle.getString("respCode");
        String err_msg = bundle.getString("errorCode");
        String msg = bundle.getString("respMsg");
        // An empty or missing respCode is ignored the same way. Only "00" (case-insensitive) is
        // success, with code 4. "01", "02", "03" and any other value all report -4 and differ only
        // in message text, which is empty for unrecognised values.
        if (!TextUtils.isEmpty(result_)) {
            int errorCode;
            // 支付成功，
            if (result_.equalsIgnoreCase("00")) {
                payResult_ = "支付成功！";
                errorCode = 4;
            } else if (result_.equalsIgnoreCase("01")) {
                payResult_ = "支付失败！";
                errorCode = -4;
            }
            // 用户取消
            else if (result_.equalsIgnoreCase("02")) {
                payResult_ = "用户取消了支付";
                errorCode = -4;
            }
            // 其他状态(未知)
            else if (result_.equalsIgnoreCase("03")) {
                payResult_ = "返回未知状态！";
                errorCode = -4;
            } else {
                payResult_ = "";
                errorCode = -4;
            }
            // Same bind rule as payCallBack: success, binding required, and user flag not equal to
            // 1.
            if (UserSession.bindRequired && errorCode == 4 && UserSession.currentUser.getFlag() != 1) {
                showBindFragment();
            }
            if (callBack != null) callBack.callBack(errorCode, payResult_);
            finish();
        }
    }
}
