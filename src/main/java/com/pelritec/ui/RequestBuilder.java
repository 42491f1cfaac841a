package com.pelritec.ui;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the workers' requests with the SDK's User-Agent (DeviceInfo2's value plus "CXOkHttp").
 * POST bodies are multipart forms built by HttpSender.buildFormBody with BOUNDARY.
 */
public class RequestBuilder {
    public static final String BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

    public static Request build(String url) {
        return new Request.Builder().url(url).removeHeader("User-Agent")
                .addHeader("User-Agent", DeviceInfo2.getUserAgent() + "CXOkHttp").build();
    }

    public static Request build(String url, byte[] body) {
        MediaType type = MediaType.parse("multipart/form-data; boundary=" + BOUNDARY);
        return build(url).newBuilder().post(RequestBody.create(type, body)).build();
    }
}
