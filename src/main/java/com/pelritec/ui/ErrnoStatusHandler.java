/*
 * Parses a JSON reply into an errno and message and delivers a single PelriTecResult to
 * callback.send. The data object is fetched but not used in the result.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a reply into a PelriTecResult for callback.send. errno 1000 counts as success with an empty
 * msg, while other codes take the errmsg field.
 */
public class ErrnoStatusHandler extends ResponseCallback {
    public final ResultCallback callback;

    public ErrnoStatusHandler(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult mResult = new PelriTecResult();
        int errno = 0;
        String msg = "";
        JSONObject jsonObject = ResourceUtil.parseJsonObject(response.getBodyText());
        // An unparseable body produces code -990001, and the errno branch is skipped.
        if (jsonObject == null) {
            mResult.setCodeMsg(-990001);
        } else {
            try {
                // A missing or non-integer errno leaves errno at 0 once the exception is
                // swallowed. It then fails the 1000 check, so {"errmsg":"q"} becomes code 0 with
                // msg q.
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
        // A null callback causes the result to be discarded.
        if (callback != null) {
            callback.send(mResult);
        }
    }
}
