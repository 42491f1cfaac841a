/*
 * Turns a JSON reply into a PelriTecResult and hands it to the stored ResultCallback. An
 * unparseable body gives code -990001; otherwise the code is errno (0 if it is absent), with
 * errmsg added unless errno is 1000. The api argument is not kept, and the data object is looked
 * up but not passed on. logout uses this handler.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从响应参数中取得 errno 和 errmsg 
 */
public class ErrnoResultHandlerA  extends ResponseCallback {
    
    public final ResultCallback callback;
    public ErrnoResultHandlerA(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult result = new PelriTecResult();
        JSONObject data = ResourceUtil.parseJsonObject(response.getBody());
        if (data == null) {
            // parse JSON resource failed 
            result.setCodeMsg(-990001);
        } else {
            int error = 0;
            String errMsg = "";
            try {
                error = data.getInt("errno");
            } catch (JSONException e) {
            }
            if (error == 1000) { // success
                try {
                    data.getJSONObject("data");
                } catch (JSONException e) {
                }
            } else {
                errMsg = ResourceUtil.getJsonString(data, "errmsg");
            }
            result.setCodeMsg(error, errMsg);
        }
        
        // With a null callback the result is dropped.
        if (callback != null) {
            callback.send(result);
        }        
    }
}
