/*
 * Turns a balance reply into a PelriTecResult plus a Bundle holding the balance string, and hands
 * both to callback.onResult. jsonObject is reused across the method. It starts as the whole body,
 * narrows to the data object on errno 1000, and is set to null on every failure path, so only a
 * successful reply with a data object reaches the balance lookup.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceResultHandler extends ResponseCallback {
    public final ResultCallback callback;

    public BalanceResultHandler(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        response.getBodyText();
        PelriTecResult result = new PelriTecResult();
        int errno = 0;
        String msg = "";
        JSONObject jsonObject = ResourceUtil.parseJsonObject(response.getBodyText());
        // A body that does not parse as a JSON object gets code -990001, with no errno or message
        // read.
        if (jsonObject == null) {
            result.setCodeMsg(-990001);
            jsonObject = null;
        } else {
            try {
                // If errno is missing or not an int, the exception is swallowed and errno stays 0.
                // Since 0 is not 1000, such a body takes the errmsg branch.
                errno = jsonObject.getInt("errno");
            } catch (JSONException e) {
            }
            if (errno == 1000) {
                try {
                    jsonObject = jsonObject.getJSONObject("data");
                    if (jsonObject != null) {
                        msg = "";
                    }
                } catch (JSONException e) {
                    jsonObject = null;
                }
            } else {
                msg = ResourceUtil.getJsonString(jsonObject, "errmsg");
                jsonObject = null;
            }
            result.setCodeMsg(errno, msg);
        }
        Bundle bundle = new Bundle();
        String balance = "";
        if (jsonObject != null) {
            try {
                balance = jsonObject.getString("balance");
            } catch (JSONException e) {
            }
            if (balance == null) {
                balance = "";
            }
        }
        // The balance key is always put. It holds an empty string when parsing failed, when errno
        // was not 1000 or when the field is absent, so receivers never find the key missing.
        bundle.putString("balance", balance);
        if (callback != null) {
            callback.onResult(result, bundle);
        }
    }
}
