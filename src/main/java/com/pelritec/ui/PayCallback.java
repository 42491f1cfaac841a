/*
 * Holds a fixed-price purchase while the SDK config request runs, then starts the pay check.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.sdk.model.PelriTecResult;

public class PayCallback extends ResultCallback {

    public final PelriTecGameProxy proxy;
    public final Context context;
    public final String itemName;
    public final String itemId;
    /**
     * Filled from payFixed's argument order, so money receives itemCount and count receives
     * cpExchangeRate.
     */
    public final int money;
    public final int count;
    public final String callbackInfo;
    public final SGPayCallBackInf payCallback;

    public PayCallback(PelriTecGameProxy proxy, Context context, String itemName, String itemId, int money, int count, String
            callbackInfo, SGPayCallBackInf payCallback) {
        this.proxy = proxy;
        this.context = context;
        this.itemName = itemName;
        this.itemId = itemId;
        this.money = money;
        this.count = count;
        this.callbackInfo = callbackInfo;
        this.payCallback = payCallback;
    }


    /**
     * The result and extra are not inspected. Every reply, success or failure, posts a
     * PayCheckRunnable to the UI thread, which requires context to be an Activity.
     */
    @Override
    public void onResult(PelriTecResult result, Bundle extra) {

        ((Activity) context).runOnUiThread(new PayCheckRunnable(this));
    }
}
