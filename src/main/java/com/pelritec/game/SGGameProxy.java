package com.pelritec.game;

import android.app.Activity;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.model.SGGameConfig;
import com.pelritec.game.model.SGVar;
import com.pelritec.ui.CallBackUrlBuilder;
import com.pelritec.ui.DataCenter;
import com.pelritec.ui.DeviceInfoReporter;
import com.pelritec.ui.InfoReportTask;
import com.pelritec.ui.PelriTecGameProxy;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SdkManager;
import com.pelritec.ui.ThreadPoolManager;
import com.pelritec.ui.UserSession;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * The game's entry point: the PelriTecGameProxy facade as one shared instance.
 */
public class SGGameProxy extends PelriTecGameProxy {

    private static class Holder {
        private static final SGGameProxy INSTANCE = new SGGameProxy();
    }

    public static SGGameProxy instance() {
        return Holder.INSTANCE;
    }

    /**
     * The starting signKey, gameId, adChannelId and adChannelChildId, which SdkCallbackHandler puts
     * back into SGVar at logout.
     */
    public Properties mProperties = new Properties();

    /**
     * Fills SGVar from the game's config and the channel settings file (res/raw/pelritec_settings),
     * keeps the starting values and the init callback, sets the contexts and starts the device
     * reports. The game then calls setUserListener, applicationInit and onCreate, which start
     * the SDK init that ends in the callback.
     */
    public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult result) {
        SGVar.gameConfig = config;
        SGVar.location = config.getLocation();
        SGVar.productId = config.getProductId();
        SGVar.signKey = config.getSignKey();
        SGVar.advertiseId = config.getAdvertiseId();
        SGVar.orientation = config.getorientation();
        SGVar.enableDebug = config.isDebugState();
        SGVar.isSupportLogout = config.isSupportLogout();
        Properties settings = new Properties();
        try (InputStream in = activity.getResources().openRawResource(ResourceUtil.getResId(activity, "raw", "pelritec_settings"))) {
            settings.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SGVar.channel = settings.getProperty("channel", "");
        SGVar.partner = settings.getProperty("partner", "");
        SGVar.version = settings.getProperty("version", "");
        String sgBaseUrl = System.getProperty("pelritec.sgBaseUrl", settings.getProperty("sgBaseUrl", ""));
        CallBackUrlBuilder.URL_PLATFORM_INFO = sgBaseUrl + settings.getProperty("URL_PLATFORM_INFO");
        CallBackUrlBuilder.URL_UPDATE_INFO = sgBaseUrl + settings.getProperty("URL_UPDATE_INFO");
        CallBackUrlBuilder.URL_UID_REPORT = sgBaseUrl + settings.getProperty("URL_UID_REPORT");
        CallBackUrlBuilder.URL_PROHIBIT = sgBaseUrl + settings.getProperty("URL_PROHIBIT");
        CallBackUrlBuilder.URL_TENCENT_PAY_INFO = sgBaseUrl + settings.getProperty("URL_TENCENT_PAY_INFO");
        CallBackUrlBuilder.reportUrl = sgBaseUrl + settings.getProperty("reportUrl");
        CallBackUrlBuilder.URL_ORDER = sgBaseUrl + settings.getProperty("sValue1");
        CallBackUrlBuilder.URL_ORDER_QUERY = sgBaseUrl + settings.getProperty("sValue6");
        CallBackUrlBuilder.URL_LOGIN_CHECK = sgBaseUrl + settings.getProperty("sValue10");
        mProperties.setProperty("signKey", SGVar.signKey);
        mProperties.setProperty("gameId", SGVar.productId);
        mProperties.setProperty("adChannelId", SGVar.advertiseId);
        mProperties.setProperty("adChannelChildId", SGVar.adChannelChildId);
        SdkManager.Holder.INSTANCE.context = activity.getApplicationContext();
        UserSession.context = activity;
        // The device's activation record, and the online report, which stands for 300 s of play.
        ThreadPoolManager.instance.execute(new DeviceInfoReporter(SdkManager.Holder.INSTANCE, activity.getApplicationContext()));
        ThreadPoolManager.instance.getScheduledExecutor().scheduleAtFixedRate(
                new InfoReportTask(DataCenter.InstanceHolder.INSTANCE), 300, 300, TimeUnit.SECONDS);
        setInitCallBack(result);
    }
}
