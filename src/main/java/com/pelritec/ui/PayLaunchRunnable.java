/*
 * Runs on the UI thread after PayProgressCallback gets a successful order and reads the order
 * fields that callback stored on payParam.
 */
package com.pelritec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts payment once an order is placed. Extra "1001" opens PelriTecPayActivity directly; any other
 * value hands payParam to the charger's payFixed.
 */
public class PayLaunchRunnable implements Runnable {

    public final PayProgressCallback owner;

    public PayLaunchRunnable(PayProgressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if ("1001".equals(owner.extra)) {
            // Rebate stays 0 when otherInfo is empty, not JSON, or lacks an integer "scale".
            int rebate = 0;
            String otherInfo = owner.payParam.otherInfo;
            if (!TextUtils.isEmpty(otherInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(otherInfo);
                    rebate = jsonObject.getInt("scale");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String payChannel = "tencent";
            // The result goes, as AccountStore.pay sends it, through the SDK's callback, which
            // reports to the game's callback and polls the order.
            PelriTecPayChannel.orderId = owner.payParam.orderId;
            PelriTecPayChannel.payCallback = owner.payParam.payCallback;
            PelriTecPayInfo pelriTecPayInfo = new PelriTecPayInfo();
            pelriTecPayInfo.setGoodsId(owner.payParam.itemId);
            pelriTecPayInfo.setGoodsName(owner.payParam.itemName);
            pelriTecPayInfo.setCount(owner.payParam.itemCount);
            // intValue drops any fraction; amounts built from int in payWithChannel are exact.
            pelriTecPayInfo.setMoney(owner.payParam.money.amount.intValue());
            pelriTecPayInfo.setOrderId(owner.payParam.orderId);
            pelriTecPayInfo.setCallbackUrl(owner.payParam.callbackUrl);
            pelriTecPayInfo.setCallbackInfo(owner.payParam.callbackInfo);
            // The pay activity reports through AccountStore's callback, held statically, so only
            // one pending pay activity is served at a time.
            PelriTecPayActivity.callBack = AccountStore.getInstance().callback;
            Intent intent = new Intent(owner.context, PelriTecPayActivity.class);
            intent.putExtra("payChannel", payChannel);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", pelriTecPayInfo);
            bundle.putInt("rebate", rebate);
            intent.putExtras(bundle);
            owner.context.startActivity(intent);

        } else {
            // Non-"1001" extras, including the empty string, use the charger's own fixed-price
            // flow with the filled payParam.
            owner.proxy.charger.payFixed(owner.context, owner.payParam);
        }
    }
}
