/*
 * Parses the reply body, derives an errno and message, and delivers one PelriTecResult via
 * callback.send. Contents of the data object are not copied into the result.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a reply to a PelriTecResult: errno 1000 is success with an empty msg, and any other errno
 * carries the body's errmsg.
 */
public class ErrnoResultHandler extends ResponseCallback {
    public final ResultCallback callback;

    public ErrnoResultHandler(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult mResult = new PelriTecResult();
        int errno = 0;
        String msg = "";
        JSONObject jsonObject = ResourceUtil.parseJsonObject(response.getBodyText());
        // When the body is not a JSON object, the result is code -990001 and errno is not
        // examined.
        if (jsonObject == null) {
            mResult.setCodeMsg(-990001);
        } else {
            try {
                // A lost or non-int errno stays at 0 after the swallowed exception. Because 0 is
                // not 1000, {"errmsg":"z"} gives code 0 with msg z.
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
        // No callback means the finished result is simply dropped.
        if (callback != null) {
            callback.send(mResult);
        }
    }
}
