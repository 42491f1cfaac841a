package com.pelritec.ui;

import android.os.Bundle;

import java.util.Map;

/**
 * A GET whose query comes from a Map. The caller runs it on ThreadPoolManager; the reply reaches
 * callback on the main thread, as with HttpClient.
 */
public class ApiRequest extends HttpGetTask {

    public ApiRequest(HttpClient client, String url, Map<String, String> params, ResponseCallback callback) {
        super(client, url, params, toBundle(params), HttpClient.onMainThread(callback));
    }

    public static Bundle toBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
