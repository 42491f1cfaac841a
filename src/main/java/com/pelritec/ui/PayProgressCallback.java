/*
 * Receives the order-submission result for a fixed-price payment. It records the order data on
 * payParam and then either reports the failure to the game or starts payment on the UI thread.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;

public class PayProgressCallback extends SGCommonResult {

    /**
     * The loading dialog shown by payWithChannel; it is closed here whatever the result.
     */
    public final ProgressDialog dialog;
    public final PayParam payParam;
    public final SGPayCallBackInf callback;
    public final Context context;
    public final String extra;
    public final PelriTecGameProxy proxy;

    public PayProgressCallback(PelriTecGameProxy proxy, ProgressDialog dialog, PayParam payParam, SGPayCallBackInf callback, Context context, String extra) {
        this.proxy = proxy;
        this.dialog = dialog;
        this.payParam = payParam;
        this.callback = callback;
        this.context = context;
        this.extra = extra;
    }

    /**
     * 下单结果回调：记录订单号和渠道返回信息后发起支付。
     *
     * @param result sgResult
     */
    @Override
    public void onComplete(SGResult result,Bundle data) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // orderId is copied even on failure, and data must be non-null because it is read before
        // the result is checked.
        String orderId = data.getString("orderId");
        payParam.orderId = orderId;

        String channelRet = data.getString("channelRet");
        // channelRet replaces otherInfo only when present, so a missing value keeps any earlier
        // otherInfo.
        if (channelRet != null) {
            payParam.otherInfo = channelRet;
        }

        // A failed order ends here; the game callback is optional, so a null callback means the
        // failure is silent.
        if (!result.isOK()) {
            if (callback != null) {
                callback.onPay(result);
            }
            return;
        }

        ((Activity) context).runOnUiThread(new PayLaunchRunnable(this));
    }
}
