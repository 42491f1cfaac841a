/*
 * Takes the host game's setup and activity lifecycle events. init checks the game id and sign key,
 * keeps the callback, and copies the settings into static UserSession fields. Of the lifecycle
 * hooks, only onDestroy has a body: it hides the float button once the session is initialized.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.Intent;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecGameLifecycle;
import com.pelritec.sdk.model.PelriTecGameSetting;

public class PelriTecGameLifecycle implements IPelriTecGameLifecycle {

    public IPelriTecCallBack callback;

    public void init(PelriTecGameSetting gameSetting, IPelriTecCallBack callback) throws Exception {
        // Both the game id and the sign key must be non-blank. Otherwise init throws before
        // touching any state, so the callback and session keep their earlier values.
        if (ViewUtils.isBlank(gameSetting.getGameId()) || ViewUtils.isBlank(gameSetting.getSignKey())) {
            throw new Exception("参数异常");
        }
        this.callback = callback;
        //设置游戏传递过来的参数
        UserSession.gameId = gameSetting.getGameId();
        UserSession.signKey = gameSetting.getSignKey();
        UserSession.partner = gameSetting.getPartner();
        UserSession.debug = gameSetting.isDebug();
        UserSession.orientation = gameSetting.getOrientation();
        // The advertise id, advertise child id and channel are stored as empty strings whenever
        // ViewUtils.isBlank reports them blank, and as given otherwise.
        UserSession.adChannelId = ViewUtils.isBlank(gameSetting.getAdvertiseId()) ? "" : gameSetting.getAdvertiseId();
        UserSession.adChannelChildId = ViewUtils.isBlank(gameSetting.getAdvertise_Child_Id()) ? "" : gameSetting.getAdvertise_Child_Id();
        UserSession.channel = ViewUtils.isBlank(gameSetting.getChannel()) ? "" : gameSetting.getChannel();
        UserSession.supportLogout = gameSetting.isSupportLogout();
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // The float button is hidden only when UserSession is initialized. Before that, destroy
        // does nothing.
        if (UserSession.isInitialized) {
            AccountStore.getInstance().hideFloatButton();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
