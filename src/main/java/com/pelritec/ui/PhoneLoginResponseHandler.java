/*
 * Handles the phone-login reply. The parsed response first updates UserSession.currentUser; then,
 * if a listener is set, the outcome drives the login dialog. A successful reply without a token
 * opens an account list for the phone, built from data.userlist, and one with a token marks the
 * session as a phone login and updates the main activity's user. Both success paths dismiss the
 * dialog, while a failure only shows the server message as a toast.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBAccountListFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response callback handler for phone login request.
 */
public class PhoneLoginResponseHandler extends ResponseCallback {
    
    public final PelriTecHBPhoneLoginFragment.PhoneLoginCallback listener;
    public final AccountApiClient accountClient;
    
    public PhoneLoginResponseHandler(AccountApiClient accountClient,
            PelriTecHBPhoneLoginFragment.PhoneLoginCallback listener) {
        this.accountClient = accountClient;
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        final PelriTecResponseParser parser = new PelriTecResponseParser();
        parser.parse(response.getBody());
        AccountApiClient.applyUserInfo(accountClient, parser);
        if (listener != null) {
            PelriTecResult result = parser.result;
            // The listener must be a PhoneLoginSubmitClick.LoginListenerImpl, since the cast
            // throws ClassCastException for any other type; its clickListener.fragment supplies
            // the dialog, phone field, activity and fragment manager.
            PhoneLoginSubmitClick.LoginListenerImpl loginListener =
                    (PhoneLoginSubmitClick.LoginListenerImpl) listener;
            if (result.isOK()) {
                if (TextUtils.isEmpty(parser.getField("token", null, ""))) {
                    // no token returned: show the phone's accounts to choose from
                    JSONObject data = parser.data;
                    JSONArray userList;
                    // A missing data object or userlist array gives an empty list, so an empty
                    // account list is still shown.
                    if (data != null) {
                        try {
                            userList = data.getJSONArray("userlist");
                        } catch (JSONException e) {
                            userList = new JSONArray();
                        }
                    } else {
                        userList = new JSONArray();
                    }
                    ArrayList<UserAccount> accounts = new ArrayList<>();
                    for (int i = 0; i < userList.length(); i++) {
                        // An entry missing uid, uname or lastTime is logged and skipped whole,
                        // because add runs only after all three reads succeed.
                        try {
                            UserAccount account = new UserAccount();
                            JSONObject item = userList.getJSONObject(i);
                            account.uid = item.getString("uid");
                            account.uname = item.getString("uname");
                            account.lastTime = item.getString("lastTime");
                            accounts.add(account);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    PelriTecHBPhoneLoginFragment.sortByDate(loginListener.clickListener.fragment, accounts);
                    String timestamp = parser.getField("timestamp", null, "");
                    PelriTecHBAccountListFragment accountList = PelriTecHBAccountListFragment.getInstance();
                    accountList.setData(accounts, timestamp,
                            loginListener.clickListener.fragment.phoneEdit.getText().toString().trim());
                    accountList.show(loginListener.clickListener.fragment.getFragmentManager(), null);
                } else {
                    // Both the in-memory flag and the stored isPhoneLogin key are set;
                    // AccountApiClient.logout clears both.
                    UserSession.phoneLogin = true;
                    ResourceUtil.putBoolean(UserSession.context, "isPhoneLogin", true);
                    PelriTecMainActivity.updateUser(loginListener.clickListener.fragment.activity, result, new Bundle());
                }
                // Runs on both success paths, after the account list is shown or the user is
                // updated.
                loginListener.clickListener.fragment.dismiss();
            } else {
                ToastUtil.showToast(loginListener.clickListener.fragment.activity, result.getMsg());
            }
        }
    }
}
