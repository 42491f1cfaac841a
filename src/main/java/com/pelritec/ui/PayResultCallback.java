/*
 * Bridges the result of an earlier step into the channel payment. Whatever the outcome, onComplete
 * moves to the UI thread and calls payWithChannel on the proxy with the order details captured at
 * construction. It passes the flag 1001 only when the result is OK and its extra bundle carries
 * isOk equal to 1001, and an empty flag otherwise.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;

public class PayResultCallback extends SGCommonResult {

    public final PelriTecGameProxy sdkCore;
    public final SGPayCallBackInf payCallback;
    public final Context context;
    public final String goodsId;
    public final String goodsName;
    public final int money;
    public final int count;
    public final String orderId;
    /**
     * The context must be an Activity, because onComplete casts it to reach runOnUiThread.
     */
    public PayResultCallback(PelriTecGameProxy proxy, Context context, String goodsId, String goodsName, int money, int count, String orderId, SGPayCallBackInf payCallback) {
        this.sdkCore = proxy;
        this.context = context;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.money = money;
        this.count = count;
        this.orderId = orderId;
        this.payCallback = payCallback;
    }
    @Override
    public void onComplete(SGResult result, Bundle extra) {
        String value;
        Activity activity;
        if (result.isOK() && extra != null) {
            value = extra.getString("isOk");
            // Example: an isOk of 1001 takes this branch. A null extra, a failed result or any
            // other isOk value falls through to the empty-flag call below.
            if (!TextUtils.isEmpty(value) && "1001".equals(value)) {
                activity = (Activity)context;
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                sdkCore.payWithChannel(context, SGVar.channel, goodsId, goodsName, money, count, orderId, payCallback, "1001");
                            }
                        }
                );
                // Returning here keeps the fallback call from also running.
                return;
            }
        }

        activity = (Activity) context;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        sdkCore.payWithChannel(context, SGVar.channel, goodsId, goodsName, money, count, orderId, payCallback, "");
                    }
                }
        );
    }
}
