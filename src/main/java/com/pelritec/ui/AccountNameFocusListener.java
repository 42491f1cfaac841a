/*
 * When the account-name field gains focus, posts its trimmed text as "name" to the
 * registration-check endpoint and turns the JSON reply into a result object. The outcome then
 * changes the sign button. A rejected name shows the server message, keeps focus on the account
 * field, and greys out and disables the button. An accepted name restores the blue rounded style
 * and enables the button. These view changes are wrapped in a runnable and posted to the main
 * looper rather than made directly inside the response callback.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountNameFocusListener implements View.OnFocusChangeListener {
    /**
     * Fragment whose account input, sign button, activity and resources this listener reads and
     * changes.
     */
    private final PelriTecSignInFragment signInFragment;

    public AccountNameFocusListener(PelriTecSignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    /**
     * 获得焦点时向服务端校验当前输入的用户名，并据结果切换注册按钮的可点击状态
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus sends a request; losing focus does nothing.
        if (hasFocus) {
            String uname = SobotStringUtils.getTrimmedText(signInFragment.accountInput);
            Bundle postData = new Bundle();
            postData.putString("name", uname);
            HttpClient httpClient = new HttpClient();
            httpClient.post(PelriTecConstant.checkRegisterUrl, postData, new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse2 response) {
                    PelriTecResult result = new PelriTecResult();
                    JSONObject jsonRoot = ResourceUtil.parseJsonObject(response.getBody());
                    if (null != jsonRoot) {
                        // errno stays 0 when the key is absent or is not an int.
                        int errno = 0;
                        try {
                            errno = jsonRoot.getInt("errno");
                        } catch (JSONException e) {
                        }
                        String errmsg = "";
                        // Code 1000 leaves errmsg empty; any other code takes the server's
                        // "errmsg" text, which the failure toast later shows.
                        if (errno == 1000) {
                            try {
                                jsonRoot.getJSONObject("data");
                            } catch (JSONException e) {
                            }
                        } else {
                            errmsg = ResourceUtil.getJsonString(jsonRoot, "errmsg");
                        }
                        result.setCodeMsg(errno, errmsg);
                    } else {
                        // A body that does not parse into a JSON object becomes the fixed code
                        // -990001 with no server message.
                        result.setCodeMsg(-990001);
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable runnable = null;
                    if (!result.isOK()) {
                        ToastUtil.showToast(signInFragment.activity, result.getMsg());
                        // Refocusing the account field and disabling the button means a rejected
                        // name cannot be submitted until a later check accepts it.
                        runnable =  new Runnable() {
                            @Override
                            public void run() {
                                signInFragment.accountInput.requestFocus();
                                signInFragment.signButton.setBackgroundColor(signInFragment.getResources().getColor(ResourceUtil.getColorId(signInFragment.activity, "cx_text_click_gray_style")));
                                signInFragment.signButton.setClickable(false);
                            }
                        };
                    } else {
                        // The accepted path restores both the drawable background and
                        // clickability, undoing the grey disabled state.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                signInFragment.signButton.setBackground(signInFragment.getResources().getDrawable(ResourceUtil.getDrawableId(signInFragment.activity
                                        , "cx_button_blue_style_radius")));
                                signInFragment.signButton.setClickable(true);
                            }
                        };
                    }
                    // Exactly one of the two runnables is posted, so the button always ends in a
                    // state that matches the latest response handled.
                    handler.post(runnable);
                }
            });
        }
    }
}
