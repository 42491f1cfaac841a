/*
 * Sends body as a JSON POST to url and discards the reply. The response is closed without being
 * read, and any exception is printed and swallowed, so the caller learns nothing about the
 * outcome.
 */
package com.pelritec.ui;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpPostTask implements Runnable {
    public final String body;
    public final HttpClient sender;
    public final String url;

    @Override
    public void run() {
        try {
            MediaType type = MediaType.parse("application/json; charset=utf-8");
            // The default User-Agent is replaced by DeviceInfo2's value with "CXOkHttp"
            // appended.
            Request request = new Request.Builder().url(url).removeHeader("User-Agent")
                    .addHeader("User-Agent", DeviceInfo2.getUserAgent() + "CXOkHttp").post(RequestBody.create(type, body)).build();
            // Each run builds a fresh OkHttpClient with 20-second connect, read and write
            // timeouts, rather than using the shared OkHttpProvider client that the GET path uses.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            long timeout = 20;
            builder.connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS).build().newCall(request).execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpPostTask(HttpClient sender, String url, String body) {
        this.sender = sender;
        this.url = url;
        this.body = body;
    }
}
