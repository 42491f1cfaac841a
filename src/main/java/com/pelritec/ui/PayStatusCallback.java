/*
 * Interprets one order-query reply for PayPollTask. A paid order with a positive amount posts a
 * log task to the main thread. A reply without needReport, or with another non-zero status, ends
 * polling. An unpaid status or a failed response asks PaymentOrderHelper for the next attempt
 * after ten seconds.
 */
package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;

import com.pelritec.game.interf.SGHttpRequestDelegate;

import org.json.JSONException;

public class PayStatusCallback extends SGHttpRequestDelegate {
    public final PayPollTask pollTask;
    public PayStatusCallback(PayPollTask payPollTask) {
        super();
        this.pollTask = payPollTask;
    }

    @Override
    public void onComplete(ErrorHttpResponse errorHttpResponse) {
        String responseText = errorHttpResponse.getBody();
        System.out.println(responseText);
        SGResponseParser parser = new SGResponseParser();
        parser.parse(responseText);
        boolean needReport = false;
        if (parser.isSuccess()) {
            if (parser.data != null) {
                try {
                    // Each field is read on its own, and a missing or mistyped field keeps its
                    // default, so an absent needReport stops polling.
                    needReport = parser.data.getBoolean("needReport");
                } catch (JSONException e) {
                }
            }
            if (!needReport) {
                return;
            }

            int payStatus = 0;
            if (parser.data != null) {
                try {
                    payStatus = parser.data.getInt("payStatus");
                } catch (JSONException e) {
                }
            }
            int amount = 0;
            if (parser.data != null) {
                try {
                    amount = parser.data.getInt("amount");
                } catch (JSONException e) {
                }
            }

            // Example: status 1 with amount 0 is not treated as paid. Since its status is
            // non-zero, it stops polling without logging.
            if (payStatus == 1 && amount > 0) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                PaySuccessLogTask task = new PaySuccessLogTask(this, amount);
                mainHandler.post(task);
                return;
            } else if (payStatus != 0) {
                return;
            }
        }

        // The attempt number grows by one per retry, and schedulePoll ignores anything above 5.
        pollTask.outer.schedulePoll(pollTask.context, pollTask.bundle, 10000L, pollTask.attempt + 1);
    }
}
