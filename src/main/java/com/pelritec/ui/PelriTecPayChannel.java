/*
 * Charges fixed-price items through AccountStore and maps its result codes back to the game's
 * payment callback. payFixed records the order id, amount and callback in static fields before
 * starting the payment, and payCallBack later reports through that stored callback.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.Context;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecPayInfo;

public class PelriTecPayChannel extends BaseCharger {

    /**
     * Code 4 becomes a 1000 result, and -4 becomes a -990000 result carrying the text in o or the
     * default unknown-error text. Other codes are ignored. It relies on payFixed having set
     * payCallback first.
     */
    public IPelriTecCallBack payCallBack = new IPelriTecCallBack() {
        @Override
        public void callBack(int code, Object o) {
            switch (code) {
                case 4://支付成功
                    payCallback.onPay(SGResult.withCode(1000));
                    break;
                case -4://支付出错
                    payCallback.onPay(SGResult.withCodeMsg(-990000, o != null ? ((String) o) : "未知错误"));
                    break;
            }
        }
    };

    public static String orderId;
    public static int payMoney;
    /**
     * These fields are static, so only one payment can be pending at a time. A second payFixed
     * before the first result replaces the callback that will receive it.
     */
    public static SGPayCallBackInf payCallback;

    @Override
    public void payFixed(Context context, PayParam payParam) {
        orderId = payParam.orderId;
        payMoney = payParam.money.amount.intValue();
        payCallback = payParam.payCallback;
        PelriTecPayInfo payInfo = new PelriTecPayInfo();
        payInfo.setGoodsId(payParam.itemId);
        payInfo.setGoodsName(payParam.itemName);
        payInfo.setCount(payParam.itemCount);
        payInfo.setMoney(payParam.money.amount.intValue());
        payInfo.setOrderId(payParam.orderId);
        payInfo.setCallbackUrl(payParam.callbackUrl);
        payInfo.setCallbackInfo(payParam.callbackInfo);
        // The context must be an Activity, because it is cast here.
        AccountStore.getInstance().pay((Activity) context, payInfo);
    }

    @Override
    public void payUnFixed(Context context, PayParam payParam) {
        // Free-amount payments are not charged; the caller simply receives the unknown result.
        if (payParam.payCallback != null) {
            payParam.payCallback.onPay(SGResult.unknown);
        }
    }

    public PelriTecPayChannel() {
    }


    public static class Holder {
        public static final PelriTecPayChannel instance = new PelriTecPayChannel();
    }


}
