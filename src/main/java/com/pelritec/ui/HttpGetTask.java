/*
 * Runs a blocking GET. It builds a query string from the Bundle's String entries, executes the
 * request on the shared OkHttpProvider client, and turns the outcome into an HttpResponse for the
 * callback's onResponse. Non-200 statuses and caught exceptions become synthetic JSON bodies from
 * PelriTecResult.jsonFormat, so a handler receives a body it can parse whether the call succeeds,
 * returns an error status or throws.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HttpGetTask implements Runnable {
    public final Bundle bundle;
    public final ResponseCallback callback;
    public final HttpClient client;
    public final Map params;
    public final String url;

    @Override
    public void run() {
        // The "?" is appended unconditionally. A null bundle, or one with no String values,
        // therefore gives a URL ending in "?", so "/p" becomes "/p?".
        StringBuilder urlBuilder = new StringBuilder().append(url).append("?");
        String query;
        if (bundle == null) {
            query = "";
        } else {
            StringBuilder queryBuilder = new StringBuilder();
            boolean first = true;
            // only String values are sent as query parameters
            for (String key : bundle.keySet()) {
                if (!(bundle.get(key) instanceof String)) {
                    continue;
                }
                // The flag suppresses the "&" only before the first accepted pair. Skipped
                // non-String keys do not consume it, so {a:"1", n:5, b:"2"} yields a=1&b=2 in
                // keySet order.
                if (first) {
                    first = false;
                } else {
                    queryBuilder.append("&");
                }
                // Keys and values are form-encoded by the single-argument URLEncoder.encode, so
                // for example a space becomes "+".
                queryBuilder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(bundle.getString(key)));
            }
            query = queryBuilder.toString();
        }
        String requestUrl = urlBuilder.append(query).toString();
        HttpResponse httpResponse;
        Response okHttpResponse = null;
        try {
            Request request = RequestBuilder.build(requestUrl);
            okHttpResponse = OkHttpProvider.client.newCall(request).execute();
            int responseCode = okHttpResponse.code();
            // A non-200 code skips the body and wraps the status code and reason phrase as JSON.
            // Handlers then parse error statuses the same way as real replies.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                httpResponse = new HttpResponse(responseCode, null, PelriTecResult.jsonFormat(responseCode, okHttpResponse.message(), null).getBytes());
            } else {
                httpResponse = null;
            }
            if (httpResponse == null) {
                // This is reached only for 200. The whole stream is read into memory before the
                // close at the end releases the response.
                byte[] bodyBytes = HttpSender.readAllBytes(new BufferedInputStream(okHttpResponse.body().byteStream()));
                httpResponse = new HttpResponse(responseCode, null, bodyBytes);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            httpResponse = new HttpResponse(-990003, null, PelriTecResult.jsonFormat(-990003, "网络连接失败,请检查网络", null).getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            httpResponse = new HttpResponse(-990006, null, PelriTecResult.jsonFormat(-990006, "请求超时,请重试", null).getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            httpResponse = new HttpResponse(-990004, null, PelriTecResult.jsonFormat(-990004, "数据获取失败,请稍后重试", null).getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            httpResponse = new HttpResponse(-990005, null, PelriTecResult.jsonFormat(-990005, "未知错误,请稍后重试", null).getBytes());
        }
        // okHttpResponse is still null when building or executing the request threw. Close
        // therefore runs only for a response that was actually obtained, including after a failed
        // body read.
        if (okHttpResponse != null) {
            okHttpResponse.close();
        }
        if (callback != null) {
            callback.onResponse(httpResponse);
        }
    }

    public HttpGetTask(HttpClient client, String url, Map params, Bundle bundle, ResponseCallback callback) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.bundle = bundle;
        this.callback = callback;
    }
}
