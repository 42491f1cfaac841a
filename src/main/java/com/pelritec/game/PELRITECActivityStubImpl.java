/*
 * Forwards Android activity lifecycle events to the PelriTec account layer. On creation it builds
 * a PelriTecGameSetting from SGVar values and initialises AccountStore with the wrapper's callback
 * listener, whose later callbacks report init results to SGGameProxy. If building or initialising
 * throws, an init failure with code -990000 goes straight to SGGameProxy. On destroy the float
 * button is hidden if UserSession marks it shown. The other hooks only call
 * AccountStore.getInstance() after the superclass.
 */
package com.pelritec.game;

import android.app.Activity;

import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.model.PelriTecGameSetting;
import com.pelritec.ui.AccountStore;
import com.pelritec.ui.DefaultActivityStub;
import com.pelritec.ui.UserSession;

public class PELRITECActivityStubImpl extends DefaultActivityStub {

    /**
     * Created lazily on the first instance() call and reused afterwards.
     */
    public static PELRITECActivityStubImpl sInstance;

    public static PELRITECActivityStubImpl instance() {
        if (null == sInstance) {
            sInstance = new PELRITECActivityStubImpl();
        }
        return sInstance;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        AccountStore.getInstance();
        PELRITECWrapper wrapper = PELRITECWrapper.instance();
        //初始化
        try {
            PelriTecGameSetting setting = new PelriTecGameSetting();
            setting.setGameId(SGVar.productId);
            setting.setSignKey(SGVar.signKey);
            setting.setSupportLogout(SGVar.isSupportLogout);
            // Any SGVar.orientation other than 1 becomes 2, e.g. 0 or 3 both give 2.
            setting.setOrientation(SGVar.orientation == 1 ? 1 : 2);
            // The wrapper listener passed here later receives init, login, logout and pay results.
            AccountStore.InstanceHolder.INSTANCE.init(activity, setting, wrapper.callBackListener);
        } catch (Exception e) {
            // Only exceptions thrown synchronously above land here; an init failure reported later
            // arrives as state -1 on the listener instead.
            SGResult result = SGResult.withCode(-990000);
            SGGameProxy.instance().initCallBack(result);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        AccountStore.getInstance();
        if (UserSession.isFloatShown) {
            AccountStore.InstanceHolder.INSTANCE.hideFloatButton();
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        AccountStore.getInstance();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        AccountStore.getInstance();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        AccountStore.getInstance();
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        AccountStore.getInstance();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        AccountStore.getInstance();
    }

}
