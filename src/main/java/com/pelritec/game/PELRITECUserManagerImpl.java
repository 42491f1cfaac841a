/*
 * Implements the game-facing user interface on top of AccountStore: login, logout and the float
 * menu are forwarded to it, while user center, account switching, role reporting, chat and
 * download calls do nothing. Login and logout results come back asynchronously through
 * PELRITECWrapper's listener, which reads the static userListener set here.
 */
package com.pelritec.game;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.interf.SGUserManagerInf;
import com.pelritec.game.model.SGRoleParam;
import com.pelritec.ui.AccountStore;

import java.util.Map;

public class PELRITECUserManagerImpl implements SGUserManagerInf {

    public static PELRITECUserManagerImpl sInstance;
    /**
     * PELRITECWrapper reads this on login and logout results, so setUserListener must run before
     * those arrive; a later call replaces the earlier listener.
     */
    public static SGUserListenerInf userListener;

    public static PELRITECUserManagerImpl getInstance() {
        if (sInstance == null) {
            sInstance = new PELRITECUserManagerImpl();
        }
        return sInstance;
    }

    @Override
    public void login(Activity activity, Bundle params) {
        // Returns at once; the result arrives later as state 2 on the wrapper listener, which
        // builds the success JSON from the user's token.
        AccountStore.getInstance().showLoginDialog(activity);
    }

    @Override
    public void setUserListener(Activity activity, SGUserListenerInf listener) {
        userListener = listener;
    }

    @Override
    public void logout(Activity activity, Bundle params) {
        // The outcome comes back as state 3 or -3 on the wrapper listener.
        AccountStore.getInstance().logout(activity);
    }

    @Override
    public void userCenter(Activity activity) {

    }

    @Override
    public void showFloatMenu(Activity activity) {
        AccountStore.getInstance().showFloatButton(activity);
    }

    @Override
    public void hideFloatMenu(Activity activity) {
        AccountStore.getInstance().hideFloatButton();
    }

    /**
     * Reports no user center, matching the empty userCenter.
     */
    @Override
    public boolean isHasUserCenter() {
        return false;
    }

    /**
     * False, matching the empty changeAccount.
     */
    @Override
    public boolean isSupportChangeAccount() {
        return false;
    }

    @Override
    public void changeAccount(Activity activity, Bundle params) {

    }

    @Override
    public void submitExtendData(Activity activity, Bundle params) {

    }

    @Override
    public void showBindMenu(Activity activity) {

    }

    @Override
    public void roleCreate(Activity activity, SGRoleParam param) {

    }

    @Override
    public void roleUpgrade(Activity activity, SGRoleParam param) {

    }

    @Override
    public void roleCreate(Activity activity, SGRoleParam param,
                           Map extraParams) {

    }

    @Override
    public void roleUpgrade(Activity activity, SGRoleParam param,
                            Map<String, String> extraParams) {

    }

    @Override
    public void reportOptData(Activity activity, SGRoleParam param) {

    }


    @Override
    public void showProhibit(Activity activity) {

    }

    @Override
    public void openZcChat(Activity activity) {

    }

    /**
     * Always reports zero unread messages.
     */
    @Override
    public int postZCUnReadMessage(Activity activity) {
        return 0;
    }

    @Override
    public void downloadApk(Activity activity, String url) {

    }
}
