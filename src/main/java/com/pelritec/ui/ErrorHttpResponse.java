/*
 * Wraps an HttpResponse2 whose data is not JSON and replaces its body with a JSON object. The
 * object holds status, message and lang from SGResult code -990001, plus the original text under
 * _original_data_. This lets a non-JSON reply still be parsed as JSON.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的错误的 Http Response
 *
 */
public class ErrorHttpResponse extends HttpResponse2 {
    public ErrorHttpResponse(HttpResponse2 response) {
        super(response);
        if (!ResourceUtil.isJson(getData())) {
            Bundle bundle = new Bundle();
            SGResult result = new SGResult(-990001);
            bundle.putInt("status", result.getCode());
            bundle.putString("message", result.getMsg());
            bundle.putString("lang", result.getMsgLocal());
            bundle.putString("_original_data_", response.getData());
            JSONObject jsonObject = new JSONObject();
            // The Bundle only stages the four values; the JSON keys follow the bundle's iteration
            // order.
            for (String key : bundle.keySet()) {
                try {
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            body = jsonObject.toString().getBytes();
        }
    }
}
