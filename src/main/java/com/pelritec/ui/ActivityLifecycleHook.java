/*
 * Lifecycle hook, kept as one shared instance, that starts the account SDK when the host activity
 * is created and releases its pieces on destroy. onCreate hands the activity to the shared
 * SdkCallbackHandler. It then builds a PelriTecGameSetting from the SGVar values, calls
 * AccountStore init with the handler's callback, and registers a ZCReceiver for two broadcast
 * actions. Every callback first calls AccountStore.getInstance(), and a null result ends in a
 * NullPointerException.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.model.PelriTecGameSetting;
import com.pelritec.sdk.zhichi.ZCReceiver;

public class ActivityLifecycleHook extends DefaultActivityStub {
    public ZCReceiver receiver;

    public ActivityLifecycleHook() {
    }

    /**
     * Lazy holder: the instance is built the first time InstanceHolder is touched.
     */
    public static class InstanceHolder {
        public static final ActivityLifecycleHook instance = new ActivityLifecycleHook();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        if (AccountStore.getInstance() == null) {
            throw null;
        }
        SdkCallbackHandler initHandler = SdkCallbackHandler.InstanceHolder.instance;
        // The handler is a shared singleton, so each created activity replaces the one stored
        // before.
        initHandler.activity = activity;
        try {
            PelriTecGameSetting setting = new PelriTecGameSetting();
            setting.setGameId(SGVar.productId);
            setting.setSignKey(SGVar.signKey);
            setting.setSupportLogout(SGVar.isSupportLogout);
            // Orientation 1 passes through, and any other value, such as 0, is sent as 2.
            if (SGVar.orientation == 1) {
                setting.setOrientation(1);
            } else {
                setting.setOrientation(2);
            }
            setting.setChannel(SGVar.channel);
            setting.setAdvertiseId(SGVar.advertiseId);
            setting.setAdvertise_Child_Id(SGVar.adChannelChildId);
            AccountStore.InstanceHolder.INSTANCE.init(activity, setting, initHandler.callBack);
        } catch (Exception e) {
            SGResult result = SGResult.withCode(-990000);
            SGGameProxy.instance().initCallBack(result);
        }
        // Sobot customer-service notification and unread-count broadcasts
        IntentFilter filter = new IntentFilter();
        filter.addAction("sobot_notification_click");
        filter.addAction("sobot_unreadCountBrocast");
        receiver = new ZCReceiver(activity);
        activity.registerReceiver(receiver, filter);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        if (AccountStore.getInstance() == null) {
            throw null;
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (AccountStore.getInstance() == null) {
            throw null;
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (AccountStore.getInstance() == null) {
            throw null;
        }
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        if (AccountStore.getInstance() == null) {
            throw null;
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (AccountStore.getInstance() == null) {
            throw null;
        }
        // The float button is only hidden once the session was initialized.
        if (UserSession.isInitialized) {
            AccountStore.InstanceHolder.INSTANCE.hideFloatButton();
        }
        // The receiver is unregistered once and then cleared, so a second onDestroy skips the
        // call; unregistering a receiver twice throws IllegalArgumentException.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        if (AccountStore.getInstance() == null) {
            throw null;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (AccountStore.getInstance() == null) {
            throw null;
        }
    }
}
