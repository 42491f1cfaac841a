/*
 * Builds a PelriTecResult from a JSON reply and passes it to the stored callback when one is set.
 * A reply that cannot be parsed gets -990001. A parsed reply gets its errno, or 0 if errno is
 * missing, and any code other than 1000 also carries errmsg. The data object is read but not used,
 * and the constructor drops the api argument.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从响应参数中取得 errno 和 errmsg 
 */
public class ErrnoResultHandlerC  extends ResponseCallback {
    
    public final ResultCallback callback;
    public ErrnoResultHandlerC(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
	public void onResponse(HttpResponse2 response) {
    	PelriTecResult result = new PelriTecResult();
        JSONObject dataJson = ResourceUtil.parseJsonObject(response.getBody());
        if (dataJson == null) {
            // parse JSON resource failed 
            result.setCodeMsg(-990001);
        } else {
        	int error = 0;
            String errMsg = "";
            try {
        		error = dataJson.getInt("errno");
            } catch (JSONException e) {
        	}
            if (error == 1000) { // success
        		try {
	        		dataJson.getJSONObject("data");
	        	} catch (JSONException e) {
	        	}
        	} else {
        		errMsg = ResourceUtil.getJsonString(dataJson, "errmsg");
            }
        	result.setCodeMsg(error, errMsg);
        }
        
        if (callback != null) {
            callback.send(result);
        }        
    }

}
