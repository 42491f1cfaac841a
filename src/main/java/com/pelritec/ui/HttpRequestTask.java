package com.pelritec.ui;

import com.pelritec.game.interf.SGHttpRequestDelegate;

import java.util.Map;

/**
 * HttpSender's worker: runs the request as HttpRequestTask2 does and hands the reply to the
 * delegate on the pool thread.
 */
public class HttpRequestTask extends HttpRequestTask2 {

    public HttpRequestTask(HttpSender sender, String url, Map headers, byte[] body, final SGHttpRequestDelegate delegate) {
        super(null, url, headers, body, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse2 response) {
                delegate.response(response);
            }
        });
    }
}
