/*
 * Handles a tap on a saved account. It builds a switch bundle from the entry, signs a role lookup
 * for that uid and posts it through HttpClient. When the response arrives, the roles found are
 * collected as role name and server name pairs. A new AccountDetailsFragmentDialog is then shown
 * with the roles, the switch bundle and the list dialog's static listener. The details dialog is
 * shown whether or not the lookup succeeded.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelritec.game.view.AccountDetailsFragmentDialog;
import com.pelritec.game.view.AccountListFramentDialog;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountItemClickListener implements AdapterView.OnItemClickListener {
    public final AccountListFramentDialog dialog;

    public AccountItemClickListener(AccountListFramentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position indexes the static account list directly, and a null entry ends in a
        // NullPointerException.
        AccountEntry accountEntry = AccountListFramentDialog.accountList.get(position);
        if (accountEntry == null) {
            throw null;
        }
        // uid, ts and the "switch" flag go to the details dialog through setGameData, not to the
        // server.
        final Bundle switchBundle = new Bundle();
        switchBundle.putString("uid", accountEntry.uid);
        switchBundle.putString("ts", accountEntry.ts);
        switchBundle.putString("flag", "switch");

        Bundle params = new Bundle();
        String uid = accountEntry.uid;
        params.putString("uid", uid);
        params.putString("game", UserSession.gameId);
        params.putString("platform", UserSession.platform);
        String timestamp = StringUtils.getCurrentTimestamp();
        params.putString("t", timestamp);
        // The signature is md5 of uid, game id, platform, timestamp and md5 of the timestamp,
        // joined in that order: uid "42", game "g1", platform "p" and t "T" hash "42g1pT" followed
        // by md5("T").
        String sign = StringUtils.md5(uid + UserSession.gameId + UserSession.platform + timestamp + StringUtils.md5(timestamp));
        params.putString("sign", sign);

        // Filled only inside the callback, so on a result that is not OK it reaches the dialog
        // empty.
        final List<StringPair> roles = new ArrayList<>();
        HttpClient client = new HttpClient();
        client.request(PelriTecConstant.getRoleByUidUrl, params, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse2 resp) {
                PelriTecResult result = new PelriTecResult();
                JSONObject jobj = ResourceUtil.parseJsonObject(resp.getBody());
                // A body that can't be parsed gets code -990001.
                if (jobj == null) {
                    result.setCodeMsg(-990001);
                } else {
                    // A missing errno is swallowed and leaves the code at 0.
                    int errno = 0;
                    try {
                        errno = jobj.getInt("errno");
                    } catch (JSONException e) {
                    }
                    String errmsg;
                    // Code 1000 gets an empty message, and any other code takes errmsg from the
                    // body.
                    if (errno == 1000) {
                        try {
                            jobj.getJSONObject("data");
                        } catch (JSONException e) {
                        }
                        errmsg = "";
                    } else {
                        errmsg = ResourceUtil.getJsonString(jobj, "errmsg");
                    }
                    result.setCodeMsg(errno, errmsg);
                }
                if (result.isOK()) {
                    try {
                        // The body is parsed a second time here to read the data array. A JSON
                        // error part-way through keeps the roles already added.
                        JSONObject json = new JSONObject(resp.getBody());
                        JSONArray ja = json.getJSONArray("data");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject robj = ja.getJSONObject(i);
                            String roleName = robj.getString("roleName");
                            String serverName = robj.getString("serverName");
                            roles.add(new StringPair(roleName, serverName));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AccountDetailsFragmentDialog dialog = new AccountDetailsFragmentDialog();
                dialog.setGameData(roles, switchBundle, AccountListFramentDialog.listener);
                dialog.show(AccountItemClickListener.this.dialog.activity.getFragmentManager(), null);
            }
        });
    }
}
