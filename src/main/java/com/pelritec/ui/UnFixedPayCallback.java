/*
 * Receives the order result for an unfixed-amount payment. It stores the order data on payParam,
 * reports failure to the game, or runs PayUnFixedRunnable on the UI thread.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;

public class UnFixedPayCallback extends SGCommonResult{

    public final ProgressDialog dialog;
    public final PayParam payParam;
    public final SGPayCallBackInf callback;
    public final Context context;
    public final PelriTecGameProxy proxy;

    public UnFixedPayCallback(PelriTecGameProxy proxy, ProgressDialog dialog, PayParam payParam, SGPayCallBackInf callback, Context context){
        this.proxy = proxy;
        this.dialog = dialog;
        this.payParam = payParam;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onComplete(SGResult result,Bundle data) {
        // Closes the loading dialog opened by payUnFixed whatever the outcome.
        if(dialog.isShowing()){
            dialog.dismiss();
        }

        // data is read before the result is checked, so it must be non-null even for failures;
        // orderId is copied either way.
        String orderId = data.getString("orderId");
        payParam.orderId = orderId;

        String channelRet = data.getString("channelRet");
        // channelRet overwrites otherInfo only when the reply includes it.
        if(channelRet != null){
            payParam.otherInfo = channelRet;
        }

        // The game callback may be null, in which case a failed order is dropped without notice.
        if(!result.isOK()){
            if(callback != null){
                callback.onPay(result);
            }
            return;
        }

        ((Activity) context).runOnUiThread(new PayUnFixedRunnable(this));
    }
}
