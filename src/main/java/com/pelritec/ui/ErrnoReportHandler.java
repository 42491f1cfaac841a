/*
 * Reads errno and errmsg from a JSON reply body and reports a single PelriTecResult through
 * callback.send. The data object is checked only by lookup, and none of its content is returned.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a reply as a PelriTecResult. errno 1000 means success and leaves msg empty, and other
 * values pass along errmsg.
 */
public class ErrnoReportHandler extends ResponseCallback {
    public final ResultCallback callback;

    public ErrnoReportHandler(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult mResult = new PelriTecResult();
        int errno = 0;
        String msg = "";
        JSONObject jsonObject = ResourceUtil.parseJsonObject(response.getBodyText());
        // Unparseable input maps to code -990001 without touching errno or errmsg.
        if (jsonObject == null) {
            mResult.setCodeMsg(-990001);
        } else {
            try {
                // When errno is missing or not an int, the swallowed exception leaves errno at 0.
                // That takes the non-success branch, so {"errmsg":"m"} yields code 0 and msg m.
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
        // A null callback means the result goes nowhere.
        if (callback != null) {
            callback.send(mResult);
        }
    }
}
