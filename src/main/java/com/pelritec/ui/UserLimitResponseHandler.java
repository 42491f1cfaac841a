/*
 * Reads errno and errmsg in the same way as the Errno handlers, but keeps the data object. On an
 * OK result it copies the object's username and password strings into the current user's
 * PelriTecUserLimit before calling back. Missing data or a missing key sets that limit to an empty
 * string.
 */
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
    
    public UserLimitResponseHandler(AccountApiClient api, ResultCallback callback) {
        this.callback = callback;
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
        
        // Limits change only when result.isOK(); a failed reply leaves the previous limits in
        // place.
        if(result.isOK()) {
        	PelriTecUserLimit limit=UserSession.currentUser.getUserLimit();
        	String limitText="";
        	if(limitJson != null){
        		try {
					// JSONObject.getString throws on a missing key, which leaves limitText at "".
					limitText=limitJson.getString("username");
				} catch (JSONException e) {
				}
        		if(limitText == null)
        			limitText="";
        	}
        	limit.setNameLimit(limitText);
        	
        	limit=UserSession.currentUser.getUserLimit();
        	limitText="";
        	if(limitJson != null){
        		try {
        			limitText=limitJson.getString("password");
				} catch (JSONException e) {
				}
        		if(limitText == null)
        			limitText="";
        	}
        	limit.setPwdLimit(limitText);
        }
        
        // The callback runs after the limits are written, so it can read them from the session.
        if (callback != null) {
            callback.send(result);
        }        
    }


}
