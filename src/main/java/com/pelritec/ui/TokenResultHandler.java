/*
 * Parses a token reply, stores the token on UserSession.currentUser, and then sends the
 * PelriTecResult to the callback. jsonObject narrows to the data object only on errno 1000 and is
 * set to null on every other path.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.model.PelriTecUser;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResultHandler extends ResponseCallback {
    public final ResultCallback callback;

    public TokenResultHandler(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult result = new PelriTecResult();
        int errno = 0;
        String msg = "";
        JSONObject jsonObject = ResourceUtil.parseJsonObject(response.getBodyText());
        if (jsonObject == null) {
            // A body that is not a JSON object gets code -990001 and leaves the token empty.
            result.setCodeMsg(-990001);
            jsonObject = null;
        } else {
            try {
                errno = jsonObject.getInt("errno");
            } catch (JSONException e) {
            }
            // With errno 1000 but no data object, getJSONObject throws and jsonObject becomes
            // null. The result still carries 1000 with an empty message.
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
        PelriTecUser currentUser = UserSession.currentUser;
        // The token defaults to "" and remains "" on every failure path.
        String token = "";
        if (jsonObject != null) {
            try {
                token = jsonObject.getString("token");
            } catch (JSONException e) {
            }
            if (token == null) {
                token = "";
            }
        }
        // setvToken runs even when the request failed, receiving "" in that case, and it runs
        // before the callback so the receiver sees the stored token.
        currentUser.setvToken(token);
        if (callback != null) {
            callback.send(result);
        }
    }
}
