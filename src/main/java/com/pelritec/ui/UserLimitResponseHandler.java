package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.model.PelriTecUserLimit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user name and password limits from the response.
 */
public class UserLimitResponseHandler extends ResponseCallback {
    
    public final ResultCallback callback;
    
    public UserLimitResponseHandler(AccountApiClient src, ResultCallback cbResponse) {
        callback = cbResponse;
    }
    
    @Override
    public void onResponse(HttpResponse2 response) {
    	response.getBody();
        PelriTecResult result = new PelriTecResult();
        JSONObject dataJson = ResourceUtil.parseJsonObject(response.getBody());
        JSONObject limitJson = null;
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
            		limitJson = dataJson.getJSONObject("data");
	        	} catch (JSONException e) {
	        	}
	        	
        	} else {
        		errMsg = ResourceUtil.getJsonString(dataJson, "errmsg");
            }
        	result.setCodeMsg(error, errMsg);
        }
        
        if(result.isOK()) {
        	PelriTecUserLimit limit=UserSession.currentUser.getUserLimit();
        	String str="";
        	if(limitJson != null){
        		try {
					str=limitJson.getString("username");
				} catch (JSONException e) {
				}
        		if(str == null)
        			str="";
        	}
        	limit.setNameLimit(str);
        	
        	limit=UserSession.currentUser.getUserLimit();
        	str="";
        	if(limitJson != null){
        		try {
        			str=limitJson.getString("password");
				} catch (JSONException e) {
				}
        		if(str == null)
        			str="";
        	}
        	limit.setPwdLimit(str);
        }
        
        if (callback != null) {
            callback.send(result);
        }        
    }


}
