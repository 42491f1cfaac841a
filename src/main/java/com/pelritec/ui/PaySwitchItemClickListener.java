/*
 * Starts a payment when a channel row is clicked. A pending flag on the fragment blocks repeat
 * clicks, and an optional rebate scales the amount. The row position picks the channel-type extras
 * and a payment class loaded by name. The payment result, or any failure, goes to the pay
 * activity's payCallBack.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecPayment;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.pay.PelriTecPaySwitchFragment;

/**
 * Starts the payment for the clicked pay channel.
 */
public class PaySwitchItemClickListener implements AdapterView.OnItemClickListener {

    public final PelriTecPaySwitchFragment fragment;

    public PaySwitchItemClickListener(PelriTecPaySwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // isPending is set before any work and is not cleared here, so later clicks are ignored
        // until other code resets it. This also keeps the rebate from being applied twice to the
        // same payInfo.
        if (fragment.isPending)
            return;
        fragment.isPending = true;

        if (fragment.rebate > 0) {
            int money = fragment.payInfo.getMoney();
            // The rebate is a percentage in integer math and is written back into payInfo. Money
            // 600 with rebate 80 gives 80*600/100 = 480, and money 99 with rebate 85 gives
            // 8415/100 = 84, truncated. The product must fit in an int, and a rebate of 0 or less
            // leaves the amount unchanged.
            money = fragment.rebate * money / 100;
            fragment.payInfo.setMoney(money);
        }

        try {
            Bundle extInfo = new Bundle();
            String className = null;
            // All four rows use the same payment class and order type and differ only in
            // payChannelType; any other position leaves className null, so no payment starts.
            switch (position) {
                case 0://微信
                    extInfo.putString("payChannel", "nowPay");
                    extInfo.putString("orderType", "2");
                    extInfo.putString("payChannelType", "weixin");
                    className = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                    break;
                case 1://QQ钱包
                    extInfo.putString("payChannel", "nowPay");
                    extInfo.putString("orderType", "2");
                    extInfo.putString("payChannelType", "qqwallet");
                    className = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                    break;
                case 2://支付宝
                    extInfo.putString("payChannel", "nowPay");
                    extInfo.putString("orderType", "2");
                    extInfo.putString("payChannelType", "zfb");
                    className = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                    break;
                case 3://网银
                    extInfo.putString("payChannel", "nowPay");
                    extInfo.putString("orderType", "2");
                    extInfo.putString("payChannelType", "bankonline");
                    className = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                    break;
            }

            if (!TextUtils.isEmpty(className)) {
                // The class is created by reflection and needs a public no-argument constructor
                // and must implement IPelriTecPayment. Any failure lands in the catch below.
                IPelriTecPayment pelriTecPayment = (IPelriTecPayment) Class.forName(className).newInstance();
                pelriTecPayment.pay(fragment.activity, fragment.payInfo, extInfo, new IPelriTecCallBack() {
                    @Override
                    public void callBack(int code, Object data) {
                        // Payment results go straight to payCallBack, so fragment.activity must be
                        // a PelriTecPayActivity.
                        PelriTecPayActivity pay = (PelriTecPayActivity) fragment.activity;
                        pay.payCallBack(code, data);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A class that fails to load, fails to instantiate or fails the cast, or a pay call
            // that throws, all land here. The error text is shown as a toast, and payCallBack gets
            // code -4 with the same text.
            Toast.makeText(fragment.activity, "\u652f\u4ed8\u5f02\u5e38", Toast.LENGTH_SHORT).show();
            PelriTecPayActivity pay = (PelriTecPayActivity) fragment.activity;
            pay.payCallBack(-4, "\u652f\u4ed8\u5f02\u5e38");
        }
    }
}
