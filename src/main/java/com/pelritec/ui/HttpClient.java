package com.pelritec.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's HTTP client. Each request runs on ThreadPoolManager's pool, and the reply (a server
 * body or a locally built error JSON) reaches the callback on the main thread.
 */
public class HttpClient {

    /**
     * POSTs params as a multipart form with HttpSender's boundary.
     */
    public void post(String url, Bundle params, ResponseCallback callback) {
        byte[] body = HttpSender.buildFormBody(params, RequestBuilder.BOUNDARY, "").getBytes();
        ThreadPoolManager.instance.execute(new HttpRequestTask2(this, url, null, body, onMainThread(callback)));
    }

    public void postWithHandler(String url, Bundle params, ResponseCallback callback) {
        post(url, params, callback);
    }

    /**
     * GETs url with the String values of params as the query.
     */
    public void request(String url, Bundle params, ResponseCallback callback) {
        ThreadPoolManager.instance.execute(new HttpGetTask(this, url, null, params, onMainThread(callback)));
    }

    /**
     * Wraps callback so that it is called from the main looper; a null callback stays null.
     */
    public static ResponseCallback onMainThread(final ResponseCallback callback) {
        if (callback == null) {
            return null;
        }
        return new ResponseCallback() {
            @Override
            public void onResponse(final HttpResponse2 response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        };
    }
}
