package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Alipay's PayTask, a billing client: Alipay is not here. pay keeps each order
 * string in orders and answers unpaid, "resultStatus={6001};memo={用户取消};result={}". Only a
 * test may set paid, which turns the answer to "resultStatus={9000};memo={};result={}".
 */
public class PayTask {

    public static final List<String> orders = new ArrayList<String>();
    public static boolean paid;

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (orders) {
            orders.add(orderInfo);
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
