/*
 * Performs one poll of an order query. Each run stamps the shared bundle with a fresh timestamp,
 * re-signs every other parameter and sends the bundle to the order-query URL. PayStatusCallback
 * then decides from the reply whether PaymentOrderHelper schedules the next attempt.
 */
package com.pelritec.ui;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class PayPollTask implements Runnable {
    public final Bundle bundle;
    public final int attempt;
    public final Context context;
    public final PaymentOrderHelper outer;
    public PayPollTask(PaymentOrderHelper outer, int attempt, Bundle bundle, Context context) {
        this.outer = outer;
        this.attempt = attempt;
        this.bundle = bundle;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            System.out.println("pay:" + this.attempt);
            String timestamp = StringUtils.getCurrentTimestamp();
            // The bundle is shared across attempts, so t and sign are overwritten in place on
            // every run rather than added again.
            this.bundle.putString("t", timestamp);
            ArrayList<String> sortedKeys = new ArrayList<String>();
            Set<String> keySet = this.bundle.keySet();
            for (String key : keySet) {
                // The previous run's sign is left out so that it never feeds into the new one.
                if ("sign".equals(key)) {
                    continue;
                }
                sortedKeys.add(key);
            }
            Collections.sort(sortedKeys);

            StringBuilder paramsBuilder = new StringBuilder();
            for (String key : sortedKeys) {
                paramsBuilder.append(key);
                paramsBuilder.append("=");
                paramsBuilder.append(this.bundle.getString(key));
                paramsBuilder.append("&");
            }

            // Drops the trailing ampersand; the builder is never empty because t was just added.
            // Example: keys a=1 and t=T give a=1&t=T followed by md5(T), and the MD5 of that whole
            // string becomes sign.
            paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
            paramsBuilder.append(StringUtils.md5(timestamp));
            String sign = StringUtils.md5(paramsBuilder.toString());
            this.bundle.putString("sign", sign);
            HttpSender sender = new HttpSender();
            sender.send(CallBackUrlBuilder.URL_ORDER_QUERY, this.bundle, new PayStatusCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
