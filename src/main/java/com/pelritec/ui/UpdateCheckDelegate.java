/*
 * Handles the update-check response. It parses the JSON into an UpdateInfo and records the outcome
 * in the shared static UpdateCheckStatus.state. If an update is needed, the callback receives the
 * info. Otherwise, a login deferred through UpdateCheckStatus.loginPending is started on the main
 * thread.
 */
package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.interf.SGUpdateCallBackInf;
import com.pelritec.game.model.UpdateInfo;
import com.pelritec.sdk.utils.UpdateRequestState;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckDelegate extends SGHttpRequestDelegate {

    public final SGUpdateCallBackInf callback;

    public UpdateCheckDelegate(PaymentOrderHelper orderHelper , SGUpdateCallBackInf callback) {
        this.callback=callback;
    }

    @Override
    public void onComplete(ErrorHttpResponse errorHttpResponse) {
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            // Expects {"data":{"isUpload":bool,"updateMsg":string,"updateUrl":string}}. A non-JSON
            // body or any missing key throws JSONException.
            JSONObject jsonObject = new JSONObject(errorHttpResponse.getBody());
            JSONObject data = jsonObject.getJSONObject("data");
            updateInfo.setUpdate(data.getBoolean("isUpload"));
            updateInfo.setCode(data.getString("updateMsg"));
            updateInfo.setUrl(data.getString("updateUrl"));
            // The shared state is set before any callback or login runs, so code triggered below
            // already sees the result.
            UpdateCheckStatus.state = updateInfo.isUpdate()?UpdateRequestState.UPDATE: UpdateRequestState.UNWANTED;
        } catch (JSONException e) {
            // Fields parsed before the exception may stay set, but forcing update to false sends
            // control to the no-update branch.
            updateInfo.setUpdate(false);
            UpdateCheckStatus.state =UpdateRequestState.UNWANTED;
            e.printStackTrace();
        }
        if (updateInfo.isUpdate()){
            // With a null callback, an available update notifies no one and leaves the pending
            // login waiting.
            if (callback!=null){
                callback.onResult(updateInfo);
            }
        }else {
            if (UpdateCheckStatus.loginPending){
                // The login is posted to the main looper so it runs on the UI thread. The flag is
                // cleared inside the task, just before login is called.
                new Handler(Looper.getMainLooper()).post(()->{
                    UpdateCheckStatus.loginPending=false;
                    SGGameProxy.instance().login(UserSession.context,null);
                });
            }
        }
    }
}
