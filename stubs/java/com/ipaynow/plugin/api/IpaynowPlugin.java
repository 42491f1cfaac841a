package com.ipaynow.plugin.api;

import android.app.Activity;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iPayNow pay plugin, a billing client: iPayNow is not here. pay keeps each
 * order string in orders and reports to the result receiver unpaid (respCode "02", cancelled).
 * Only a test may set paid, which turns the report to respCode "00".
 */
public class IpaynowPlugin {

    public static final IpaynowPlugin instance = new IpaynowPlugin();
    public static final List<String> orders = new ArrayList<String>();
    public static boolean paid;

    public Activity activity;
    public IpaynowLoading loading;
    public ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public IpaynowPlugin init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public IpaynowLoading getDefaultLoading() {
        return new IpaynowLoading(activity);
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        this.loading = loading;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        synchronized (orders) {
            orders.add(payData);
        }
        ResponseParams params = new ResponseParams();
        if (paid) {
            params.respCode = "00";
            params.respMsg = "";
        } else {
            params.respCode = "02";
            params.respMsg = "用户取消";
        }
        params.errorCode = "";
        receiver.onIpaynowTransResult(params);
    }
}
