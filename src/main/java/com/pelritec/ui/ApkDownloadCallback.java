/*
 * OkHttp callback that forwards a network failure to the download listener and hands a successful
 * response to ApkCache.saveResponse, closing the response once that call returns.
 */
package com.pelritec.ui;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ApkDownloadCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        ((ApkUpdater.DownloadCallback) callback).onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        apkCache.saveResponse(response, callback);
        // Runs after saveResponse has finished reading the body, releasing the connection even
        // when the cached file was reused.
        response.close();
    }

    public final ApkCache apkCache;
    public final ApkCache.ProgressListener callback;

    public ApkDownloadCallback(ApkCache apkCache,final ApkCache.ProgressListener progressListener) {
        this.apkCache = apkCache;
        callback = progressListener;
    }
}
