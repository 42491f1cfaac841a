/*
 * Turns a JSON response body into a PelriTecResult code and message, and on success keeps the
 * "data" object for getField. Unparseable input gives code -990001. An absent errno reads as 0,
 * which counts as failure, so errmsg is read. When errno is 1000 the message stays empty. parse
 * returns this so calls can be chained.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json格式错误码解析
 */
public class PelriTecResponseParser {
    public PelriTecResult result = new PelriTecResult();
    public JSONObject data;

    public PelriTecResponseParser() {
    }

    public PelriTecResponseParser parse(String json) {

        JSONObject jsonObject = ResourceUtil.parseJsonObject(json);
        if (jsonObject == null) {
            result.setCodeMsg(-990001);
        } else {

            int errCode = 0;
            String errMsg = "";
            try {
                errCode = jsonObject.getInt("errno");
            } catch (JSONException ignored) {
            }
            // Only errno 1000 fills data; a failed parse leaves data as it was from any earlier
            // call.
            if (errCode != 1000) {
                errMsg = ResourceUtil.getJsonString(jsonObject, "errmsg");
            } else {
                try {
                    data = jsonObject.getJSONObject("data");
                } catch (JSONException ignored) {
                    // A success response without a "data" object leaves getField returning its
                    // defaults.
                    data = null;
                }
            }
            result.setCodeMsg(errCode, errMsg);
        }

        return this;
    }

    /**
     * A null source falls back to the parsed data; def is returned when both are null or the field
     * is absent.
     */
    public String getField(String fieldName, JSONObject source, String def) {
        if (source == null)
            source = data;
        if (source == null)
            return def;
        String ret = null;
        try {
            ret = source.getString(fieldName);
        } catch (JSONException ignored) {

        }
        return (ret != null) ? ret : def;
    }

}
