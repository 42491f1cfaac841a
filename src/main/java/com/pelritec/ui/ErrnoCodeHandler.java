/*
 * Parses a reply body into a JSON object, derives an errno and a message from it, and sends one
 * PelriTecResult through callback.send. No field of the data object is passed on.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a PelriTecResult from the reply: errno 1000 is success with no message, and any other errno
 * brings the body's errmsg.
 */
public class ErrnoCodeHandler extends ResponseCallback {
    public final ResultCallback callback;

    public ErrnoCodeHandler(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult mResult = new PelriTecResult();
        int errno = 0;
        String msg = "";
        JSONObject jsonObject = ResourceUtil.parseJsonObject(response.getBodyText());
        // An unparseable body yields code -990001 and skips the errno lookup entirely.
        if (jsonObject == null) {
            mResult.setCodeMsg(-990001);
        } else {
            try {
                // A missing or non-int errno is swallowed and leaves errno at 0. For example, the
                // body {"errmsg":"x"} ends as code 0 with msg x.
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
        // With a null callback the result is built and then dropped.
        if (callback != null) {
            callback.send(mResult);
        }
    }
}
