/*
 * Parses the pay-channel response and tells the pay fragment's handler what to show by message
 * code. A certification of "0" sends 3 for a trial user or 2 otherwise, and a payable of "0" sends
 * 4. Otherwise the enabled channels go out as message 1. A body that is not JSON, a non-OK result,
 * a missing array or a bad entry ends in message 0, and each path sends one message.
 */
package com.pelritec.ui;

import android.os.Message;
import android.text.TextUtils;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.pay.PelriTecPayFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelsCallback extends ResponseCallback {

    public final PelriTecPayFragment fragment;

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult result = new PelriTecResult();

        JSONObject json = ResourceUtil.parseJsonObject(response.getBody());
        JSONObject data = null;
        if (json == null) {
            // A body that does not parse as a JSON object is recorded with code -990001, and data
            // stays null.
            result.setCodeMsg(-990001);
        } else {
            // A missing or non-integer errno stays 0.
            int errno = 0;
            try {
                errno = json.getInt("errno");
            } catch (JSONException ignored) {
            }
            String msg = "";
            // Only errno 1000 reads the data object; any other code leaves data null and carries
            // the server's errmsg into the result.
            if (errno == 1000) {
                try {
                    data = json.getJSONObject("data");
                } catch (JSONException ignored) {
                }
            } else {
                msg = ResourceUtil.getJsonString(json, "errmsg");
            }
            result.setCodeMsg(errno, msg);
        }
        if (result.isOK()) {
            String certification = "";
            if (data != null) {
                try {
                    certification = data.getString("certification");
                } catch (JSONException e) {
                    //ignored
                }
                if (certification == null) {
                    certification = "";
                }
            }
            // An empty or absent certification skips both checks below and goes straight to the
            // channel list.
            if (!TextUtils.isEmpty(certification)) {
                // A certification of "0" stops here, and the user's trial flag picks message 3
                // over message 2.
                if ("0".equals(certification)) {
                    if (UserSession.currentUser.isTrial()) {
                        fragment.handler.sendEmptyMessage(3);
                    } else {
                        fragment.handler.sendEmptyMessage(2);
                    }
                    return;
                } else {
                    String payable = "";
                    if (data != null) {
                        try {
                            payable = data.getString("payable");
                        } catch (JSONException e) {
                            //ignored
                        }
                        if (payable == null) {
                            payable = "";
                        }
                    }
                    // Any certification other than "0" still checks payable. A payable of "0"
                    // sends message 4, and the text in obj is attached only when certification is
                    // "1", so other values send 4 with a null obj.
                    if (!TextUtils.isEmpty(payable) && "0".equals(payable)) {
                        Message msg = Message.obtain();
                        msg.what = 4;
                        if ("1".equals(certification)) {
                            msg.obj = "\u672a\u6210\u5e74\u4e0d\u80fd\u652f\u4ed8";
                        }
                        fragment.handler.sendMessage(msg);
                        return;
                    }
                }
            }
            JSONArray payChannels = null;
            if (data != null) {
                try {
                    payChannels = data.getJSONArray("payChannels");
                } catch (JSONException ignored){
                }
            }
            // Without a payChannels array, the flow falls through to message 0.
            if (payChannels != null) {
                int len = payChannels.length();
                try {
                    JSONObject jsonObject;
                    List<StringTriple> payChannelsList = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        jsonObject = payChannels.getJSONObject(i);
                        boolean on = jsonObject.getBoolean("status");
                        // Only channels whose status is true are kept, in array order, each as a
                        // triple of name, payChannel and childChannel. For three entries with
                        // statuses true, false, true, the list holds two triples.
                        if (on) {
                            StringTriple stringTriple = new StringTriple();
                            stringTriple.primary = jsonObject.getString("name");
                            stringTriple.secondary = jsonObject.getString("payChannel");
                            stringTriple.tertiary = jsonObject.getString("childChannel");
                            payChannelsList.add(stringTriple);
                        }
                    }
                    // An array with no enabled channels still sends message 1, with an empty list.
                    Message message = Message.obtain();
                    message.obj = payChannelsList;
                    message.what = 1;
                    fragment.handler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on a non-OK result, a missing array or a parse failure in the loop.
        fragment.handler.sendEmptyMessage(0);
    }

    public PayChannelsCallback(PelriTecPayFragment fragment) {
        this.fragment = fragment;
    }
}
