/*
 * Parses a JSON response body into an SGResult code and message, and keeps its "data" object for
 * getField. Blank or non-JSON input gives code -990001. Otherwise errno defaults to 0 and errmsg
 * to "" when absent. Unlike PelriTecResponseParser, this class takes "data" whatever errno is.
 * isSuccess reports errno 1000.
 */
package com.pelritec.ui;

import com.pelritec.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SGResponseParser {
    public SGResult result = new SGResult();
    public JSONObject data = null;


    public SGResponseParser() {
    }

    /**
     * Returns "" when data is null or the field is absent, so callers can call string methods on
     * the result without a null check.
     */
    public String getField(String fieldName) {
        String ret = "";
        if (data != null) {
            try {
                ret = data.getString(fieldName);
            } catch (JSONException ignored) {
            }
        }
        return (ret != null) ? ret : "";
    }

    public boolean isSuccess() {
        return result.getCode() == 1000;
    }


    public SGResponseParser parse(String json) {
        if (StringUtils.isBlank(json)) {
            // Whitespace-only input is handled as missing, so it yields -990001.
            json = null;
        }
        JSONObject jsonobj = null;
        if (json != null) {
            try {
                if (ResourceUtil.isJson(json)) {
                    jsonobj = (JSONObject) ((new JSONTokener(json)).nextValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jsonobj = null;
            }

        }

        if (jsonobj == null) {
            result.setCodeMsg(-990001);
        } else {

            int errCode = 0;
            String errMsg = "";
            if (jsonobj != null) {
                try {
                    errCode = jsonobj.getInt("errno");
                } catch (JSONException ignored) {
                }
            }
            if (jsonobj != null) {
                try {
                    errMsg = jsonobj.getString("errmsg");
                } catch (JSONException ignored) {
                }
            }
            result.setCodeMsg(errCode, errMsg);
        }

        if (jsonobj != null) {
            try {
                // Runs on failure codes too; when no object was parsed, data keeps its previous
                // value.
                data = jsonobj.getJSONObject("data");
            } catch (JSONException ignored) {
                data = null;
            }
        }
        return this;
    }
}
