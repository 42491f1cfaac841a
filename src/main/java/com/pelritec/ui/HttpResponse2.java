package com.pelritec.ui;

/**
 * A reply as callbacks and delegates receive it. getBody and getData give the UTF-8 body text.
 */
public class HttpResponse2 extends HttpResponse {

    public HttpResponse2(HttpResponse response) {
        super(response.statusCode, response.headers, response.body);
    }

    public String getBody() {
        return getBodyText();
    }

    public String getData() {
        return getBodyText();
    }
}
