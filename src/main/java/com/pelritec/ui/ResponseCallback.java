/*
 * Subclasses handle HttpResponse2. An HttpResponse is wrapped in one and forwarded.
 */
package com.pelritec.ui;

public abstract class ResponseCallback {
    public abstract void onResponse(HttpResponse2 response);

    public void onResponse(HttpResponse response) {
        HttpResponse2 res = new HttpResponse2(response);
        this.onResponse(res);
    }
}
