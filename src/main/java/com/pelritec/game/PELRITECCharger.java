/*
 * Turns a game's fixed-amount PayParam into a PelriTecPayInfo and starts payment through
 * AccountStore. The caller's callback is kept in a static field that PELRITECWrapper calls when
 * the platform reports state 4 or -4. Unfixed-amount payments are never sent to the platform.
 */
package com.pelritec.game;

import android.app.Activity;
import android.content.Context;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.ui.AccountStore;
import com.pelritec.ui.BaseCharger;
import com.pelritec.ui.PayParam;

public class PELRITECCharger extends BaseCharger {

    public static PELRITECCharger sInstance;
    /**
     * Overwritten by every payFixed call, so a result goes to the callback of the most recent
     * payment.
     */
    public static SGPayCallBackInf payCallBack;

    public static PELRITECCharger instance() {
        if (null == sInstance)
            sInstance = new PELRITECCharger();
        return sInstance;
    }

    // 定额支付
    @Override
    public void payFixed(Context context, PayParam param) {
        payCallBack = param.payCallback;

        PelriTecPayInfo payInfo = new PelriTecPayInfo();
        payInfo.setGoodsId(param.itemId);
        payInfo.setGoodsName(param.itemName);
        payInfo.setCount(param.itemCount);
        // intValue() drops any fractional part of the amount.
        payInfo.setMoney(param.money.amount.intValue());
        payInfo.setOrderId(param.orderId);
        payInfo.setCallbackUrl(param.callbackUrl);
        // context must be an Activity; the cast throws otherwise.
        AccountStore.getInstance().pay((Activity) context, payInfo);
    }

    // 不定额支付
    @Override
    public void payUnFixed(Context context, PayParam payParam) {
        // Answers at once with SGResult.unknown; a null callback means nothing is reported.
        if (payParam.payCallback != null) {
            payParam.payCallback.onPay(SGResult.unknown);
        }
    }

}
