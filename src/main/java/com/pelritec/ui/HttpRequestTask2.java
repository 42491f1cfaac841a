/*
 * Performs one blocking HTTP exchange and hands the outcome to a callback as an HttpResponse. The
 * request comes from RequestBuilder with the url and body, and it runs on the shared
 * OkHttpProvider client. A non-200 status or any thrown exception becomes a JSON error body from
 * PelriTecResult.jsonFormat with a code. A 200 status gives the raw response bytes. The callback,
 * when set, always receives a non-null result.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestTask2 implements Runnable {
    public final HttpClient client;
    public final String url;
    public final byte[] body;
    public final Map headers;
    public final ResponseCallback callback;

    public HttpRequestTask2(HttpClient client, String url, Map headers, byte[] body, ResponseCallback callback) {
        this.client = client;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.callback = callback;
    }


    @Override
    public void run() {
        Response okHttpResponse = null;
        HttpResponse result = null;
        try {
            Request request = RequestBuilder.build(
                    url,
                    body);
            // execute is synchronous and blocks the calling thread, so this task must run on a
            // worker thread.
            okHttpResponse = OkHttpProvider.client.newCall(request).execute();
            int code = okHttpResponse.code();
            // Any status other than 200, including other 2xx codes, becomes an error body that
            // carries the HTTP code and reason phrase.
            if (code != HttpURLConnection.HTTP_OK) {
                String errJson = PelriTecResult.jsonFormat(code, okHttpResponse.message(), null);
                result = new HttpResponse(code, null, errJson.getBytes());
            }
            if (result == null) {
                BufferedInputStream in = new BufferedInputStream(okHttpResponse.body().byteStream());
                byte[] bodyBytes = HttpSender.readAllBytes(in);
                result = new HttpResponse(code, null, bodyBytes);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            String errJson = PelriTecResult.jsonFormat(-990003,
                    "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc", null);
            result = new HttpResponse(-990003, null, errJson.getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            String errJson = PelriTecResult.jsonFormat(-990006, "\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u91cd\u8bd5", null);
            result = new HttpResponse(-990006, null, errJson.getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            String errJson = PelriTecResult.jsonFormat(-990004,
                    "\u6570\u636e\u83b7\u53d6\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null);
            result = new HttpResponse(-990004, null, errJson.getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            String errJson = PelriTecResult.jsonFormat(-990005,
                    "\u672a\u77e5\u9519\u8bef,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null);
            result = new HttpResponse(-990005, null, errJson.getBytes());
        }
        // Closing on every path releases the connection; it happens only after the body has been
        // read into memory.
        if (okHttpResponse != null) {
            okHttpResponse.close();
        }
        if (null != callback) {
            callback.onResponse(result);
        }
    }
}
