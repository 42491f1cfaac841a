/*
 * Handles the platform-query reply on the main thread. Success marks the proxy initialized and
 * completes init; failure retries after a delay a limited number of times before reporting.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResultRunnable implements Runnable {

    public final MainThreadResultCallback callback;
    public final SGResult result;
    public final Bundle data;

    public ServerResultRunnable(MainThreadResultCallback callback, SGResult result, Bundle data) {
        this.callback = callback;
        this.result = result;
        this.data = data;
    }

    @Override
    public void run() {
        if (result.isOK()) {
            // data must be non-null on success; the platform string is kept in the session for
            // later use.
            UserSession.platform = data.getString("platform");
            callback.proxy.initialized = true;
            String serverValue = data.getString("server");
            if (TextUtils.isEmpty(serverValue)) {
                callback.proxy.initCallback.onComplete(callback.result);
            } else {
                JSONObject serverObj = new JSONObject();
                try {
                    serverObj.put("server", serverValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With a server value, init completes as code 1000 whose message is {"server":
                // value} instead of the original init result.
                callback.proxy.initCallback.onComplete(SGResult.withCodeMsg(1000, serverObj.toString()));
            }
        } else {
            // 失败时最多重试 3 次，每次间隔 3 秒
            callback.proxy.retryCount++;
            // Tracing from 0, the first failure makes 1 and the second makes 2, and each schedules
            // another request after 3000 ms. The third failure makes 3, resets to 0 and reports
            // the failing result.
            if (callback.proxy.retryCount < 3) {
                callback.proxy.handler.postDelayed(new RetryPostRunnable(this), 3000);
            } else {
                callback.proxy.retryCount = 0;
                callback.proxy.initCallback.onComplete(result);
            }
        }
    }
}
