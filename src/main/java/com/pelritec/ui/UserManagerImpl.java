/*
 * Handles the framework's user-manager calls by handing them to AccountStore, the UserSession
 * state and the user fragments. setUserListener stores the static listener that SdkCallbackHandler
 * later calls with login and logout results, so it must run before a login completes. The role
 * create, upgrade and report methods reply with success at once and make no request of their own.
 * The single instance comes from InstanceHolder.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.interf.SGUserManagerInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGRoleParam;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;
import com.sobot.chat.ZCSobotApi;

import java.util.Map;

public class UserManagerImpl implements SGUserManagerInf {

    /**
     * Static, so the most recent setUserListener call replaces any earlier listener for all code
     * that reads it.
     */
    public static SGUserListenerInf userListener;

    @Override
    public void setUserListener(Activity activity, SGUserListenerInf callback) {
        userListener = callback;
    }

    @Override
    public void login(Activity activity, Bundle params) {
        AccountStore.getInstance().showLoginDialog(activity);
    }

    @Override
    public void logout(Activity activity, Bundle params) {
        AccountStore.getInstance().logout(activity);
    }

    @Override
    public void userCenter(Activity activity) {
    }

    @Override
    public boolean isHasUserCenter() {
        return false;
    }

    @Override
    public boolean isSupportChangeAccount() {
        return true;
    }

    @Override
    public void changeAccount(Activity activity, Bundle params) {
        // The flag is copied from the session before logout, so a logged-out user gets the login
        // dialog straight away below.
        AccountStore.getInstance().loginAfterLogout = UserSession.isLoggedIn;
        AccountStore.getInstance().logout(activity);
        //完成登出再重新调起登录页
        if (AccountStore.getInstance().loginAfterLogout) {
            return; // LogoutRunnable shows it once the logout is done
        }
        AccountStore.InstanceHolder.INSTANCE.showLoginDialog(activity);
    }

    @Override
    public void showBindMenu(Activity activity) {
        // A user with no bound mobile and a flag other than 1 gets a bind screen, the guest
        // version for trial users; everyone else gets the unbind screen.
        if (!UserSession.currentUser.hasBindMobile() && UserSession.currentUser.getFlag() != 1) {
            if (UserSession.currentUser.isTrial()) {
                PelriTecGuestBindFragment.getInstance().show(activity.getFragmentManager(), "PelriTecGuestBindFragment");
            } else {
                PelriTecBindFragment.getInstance().show(activity.getFragmentManager(), "PelriTecBindFragment");
            }
        } else {
            PelriTecUnBindFragment.getInstance().show(activity.getFragmentManager(), "PelriTecUnBindFragment");
        }
    }

    @Override
    public void showProhibit(Activity activity) {
        PelriTecProhibitFragment.getInstance().show(activity.getFragmentManager(), "PelriTecProhibitFragment");
    }

    @Override
    public void showFloatMenu(Activity activity) {
        AccountStore.getInstance().showFloatButton(activity);
    }

    @Override
    public void hideFloatMenu(Activity activity) {
        AccountStore.getInstance().hideFloatButton();
    }

    @Override
    public void roleCreate(Activity activity, SGRoleParam params) {
        // Success is reported straight away when a callback is set; with no callback the call does
        // nothing.
        if(params.getCallBack() != null)
            params.getCallBack().onCreate(SGResult.withCode(1000));
    }

    @Override
    public void roleUpgrade(Activity activity, SGRoleParam params) {
        if(params.getCallBack() != null)
            params.getCallBack().onUpgrade(SGResult.withCode(1000));
    }

    @Override
    public void reportOptData(Activity activity, SGRoleParam params) {
        // Reports success at once if a report callback is set.
        if(params.getReportDataBack() != null)
            params.getReportDataBack().onCallBack(SGResult.withCode(1000));
    }

    @Override
    public void openZcChat(Activity activity) {
        AccountStore.getInstance().openCustomerService(activity);
    }

    @Override
    public int postZCUnReadMessage(Activity context) {
        // Returns the chat library's unread count, passing null as the user id when indexUid is
        // blank.
        return ZCSobotApi.getUnReadMessage(context,
                !ViewUtils.isBlank(UserSession.currentUser.getIndexUid()) ? UserSession.currentUser.getIndexUid() : null);
    }

    @Override
    public void submitExtendData(Activity activity, Bundle data) {

    }

    @Override
    public void downloadApk(Activity activity, String apkUrl) {
        // The last argument is 1 when a URL is given and 0 when it is blank.
        AccountStore.getInstance().checkWifiAndDownload(activity, apkUrl, !ViewUtils.isBlank(apkUrl) ? 1 : 0);
    }

    @Override
    public void roleCreate(Activity context, SGRoleParam roleParams, Map option) {
        // The option map is ignored; this acts the same as the two-argument overload.
        if(roleParams.getCallBack() != null)
            roleParams.getCallBack().onCreate(SGResult.withCode(1000));
    }

    @Override
    public void roleUpgrade(Activity context, SGRoleParam roleParams, Map<String, String> option) {
        // The option map is ignored here too; success is reported only if a callback is set.
        if(roleParams.getCallBack() != null)
            roleParams.getCallBack().onUpgrade(SGResult.withCode(1000));
    }

    /**
     * Holder class gives the single instance, created on first access; the private constructor
     * prevents others.
     */
    public static class InstanceHolder{
        public static final UserManagerImpl instance = new UserManagerImpl();
    }

    private UserManagerImpl(){}

}
