/*
 * Decodes the reply body as JSON, reads errno and, on failure codes, errmsg, then reports exactly
 * one PelriTecResult through callback.send. The data object is looked up but nothing from it
 * reaches the result.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a reply into a PelriTecResult: errno 1000 is success with an empty msg, and anything else
 * carries the body's errmsg.
 */
public class ErrnoNoticeHandler extends ResponseCallback {
    public final ResultCallback callback;

    public ErrnoNoticeHandler(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult mResult = new PelriTecResult();
        int errno = 0;
        String msg = "";
        JSONObject jsonObject = ResourceUtil.parseJsonObject(response.getBodyText());
        // A body that is not a JSON object becomes code -990001, and errno is never read.
        if (jsonObject == null) {
            mResult.setCodeMsg(-990001);
        } else {
            try {
                // An absent or non-integer errno leaves 0 in place. That value fails the 1000
                // test, so {"errmsg":"e"} produces code 0 with msg e.
                errno = jsonObject.getInt("errno");
            } catch (JSONException e) {
            }
            if (errno == 1000) {
                try {
                    jsonObject.getJSONObject("data");
                } catch (JSONException e) {
                }
            } else {
                msg = ResourceUtil.getJsonString(jsonObject, "errmsg");
            }
            mResult.setCodeMsg(errno, msg);
        }
        // If no callback was supplied, the result is discarded.
        if (callback != null) {
            callback.send(mResult);
        }
    }
}
