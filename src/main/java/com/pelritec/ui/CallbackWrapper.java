/*
 * Parses the reply body as JSON and reads errno as the result code. When the code is not 1000 it
 * also reads errmsg as the message. It then passes the result to the callback, if one was given.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON reply into a PelriTecResult with only a code and a message.
 */
public class CallbackWrapper extends ResponseCallback {

    public final ResultCallback callback;

    public CallbackWrapper(AccountApiClient userApi, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult result = new PelriTecResult();

        JSONObject json = ResourceUtil.parseJsonObject(response.getBodyText());
        if (json != null) {
            int code = 0;

            try {
                // A missing or non-integer errno leaves code at 0, which takes the errmsg branch
                // like any other code except 1000.
                code = json.getInt("errno");
            } catch (JSONException e) {
            }
            String msg = "";

            if (code == 1000) {
                try {
                    json.getJSONObject("data");
                } catch (JSONException e) {
                }
            } else {
                msg = ResourceUtil.getJsonString(json, "errmsg");
            }

            result.setCodeMsg(code, msg);
        } else {
            // -990001 is the code used when the body did not parse as a JSON object.
            result.setCodeMsg(-990001);
        }

        // With a null callback the built result is simply dropped.
        if (callback != null) {
            callback.send(result);
        }
    }
}
