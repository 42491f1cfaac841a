/*
 * Sends form requests asynchronously. send encodes a Bundle as a multipart form-data body with a
 * fixed boundary, then runs an HttpRequestTask with the delegate on the shared thread pool, so the
 * call returns at once. buildFormBody recurses into nested bundles and names their fields
 * outer[inner]. readAllBytes drains a stream into a byte array and rethrows an IOException without
 * declaring it.
 */
package com.pelritec.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import com.pelritec.game.interf.SGHttpRequestDelegate;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 发送简化的 Http 网络请求,内部使用多线程处理.
 *
 */
public class HttpSender {

    public void send(String url, Bundle body, SGHttpRequestDelegate sgHttpRequestDelegate) {
        // An empty key marks the outer body, which gets both the opening and the closing
        // delimiter.
        byte[] bodyBytes = buildFormBody(body, "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f", "").getBytes();
        HttpRequestTask task = new HttpRequestTask(this, url, null, bodyBytes, sgHttpRequestDelegate);
        ThreadPoolManager.instance.execute(task);
    }

    public HttpSender() {
        // Build.VERSION.SDK is the API level as a string. Below level 8, the java.net property
        // turns off HTTP keep-alive.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    @SuppressLint("NewApi")
    public static String buildFormBody(Bundle bundle, String boundary, String key) {
        if (bundle == null) {
            return "";
        }
        StringBuilder formBody = new StringBuilder();

        // A nested bundle's parts follow the outer delimiter, so only the outer body opens with one.
        if (StringUtils.isBlank(key)) {
            formBody.append("--" + boundary + "\r\n");
        }
        for (String subKey : bundle.keySet()) {
            String value = "";
            Object subValue = bundle.get(subKey);
            if (subValue instanceof Bundle) {
                formBody.append(buildFormBody((Bundle)subValue, boundary, subKey));
                continue;
            } else if (subValue instanceof String) {
                value = (String)subValue;
            } else if (subValue instanceof Integer || subValue instanceof Float || subValue instanceof Double
                || subValue instanceof Boolean) {
                value = "" + subValue;
            } else if (subValue != null) {
                // Other non-null values use toString, and a null value becomes an empty string.
                value = subValue.toString();
            }
            subKey = StringUtils.isBlank(key) ? subKey : key + "[" + subKey + "]";
            formBody.append("Content-Disposition: form-data; name=\"" + subKey + "\"\r\n\r\n" + value);
            formBody.append("\r\n--" + boundary + "\r\n");
        }
        // The outer body's last delimiter is the closing one.
        if (StringUtils.isBlank(key)) {
            // Cuts the CRLF after the last delimiter and appends -- to close the body. An empty
            // bundle gives just --B--.
            formBody.setLength(formBody.length() - 2);
            formBody.append("--\r\n");
        }
        return formBody.toString();
    }

    /**
     * Reads in 1 KiB chunks until the end of the stream and leaves the stream open.
     */
    public static byte[] readAllBytes(BufferedInputStream bufferedInputStream) {
        try {
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            while ((len = bufferedInputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            // sneakyThrow never returns. The throw keyword in front only satisfies the compiler's
            // flow check.
            throw sneakyThrow(e);
        }
    }

    // 以非受检方式重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so the
        // original IOException propagates unchanged and unwrapped.
        throw (T) thrown;
    }
}
