/*
 * Holds a status code, a header map and raw body bytes. getBodyText decodes the bytes as UTF-8 so
 * the JSON handlers can parse them.
 */
package com.pelritec.ui;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    public int statusCode;
    public Map<String, List<String>> headers;
    public byte[] body;

    public HttpResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
        try {
            this.statusCode = statusCode;
        } catch (Exception e) {
            this.statusCode = -990005;
        }
        this.headers = headers;
        this.body = body;
        // Null headers are replaced with an empty Hashtable, so headers is non-null after
        // construction.
        if (headers == null) {
            this.headers = new Hashtable<>();
        }
    }

    public String getBodyText() {
        try {
            return new String(this.body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        } catch (NullPointerException e) {
            return "null";
        }
    }
}
