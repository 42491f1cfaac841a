/*
 * Turns the user-list HTTP response into rows of the user-list fragment. A result code is built
 * first from the body's errno and errmsg; only when that result is OK is the body parsed again and
 * each element of its data array turned into a UserItem. The items are then appended to
 * fragment.users on the UI thread and the adapter is notified.
 */
package com.pelritec.ui;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecHBUserListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListResponseHandler extends ResponseCallback {

    public final PelriTecHBUserListFragment fragment;

    public UserListResponseHandler(PelriTecHBUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResult result = new PelriTecResult();
        JSONObject object = ResourceUtil.parseJsonObject(response.getBody());
        if (object == null) {
            // When parseJsonObject returns null the result gets code -990001 and no rows are read.
            result.setCodeMsg(-990001);
        } else {
            int errno;
            try {
                errno = object.getInt("errno");
            } catch (JSONException e) {
                // A missing or non-integer errno counts as 0.
                errno = 0;
            }
            String errmsg = "";
            // errmsg is read only when errno is not 1000; for 1000 it stays empty.
            if (errno == 1000) {
                try {
                    object.getJSONObject("data");
                } catch (JSONException e) {
                }
            } else {
                errmsg = ResourceUtil.getJsonString(object, "errmsg");
            }
            result.setCodeMsg(errno, errmsg);
        }

        if (result.isOK()) {
            try {
                JSONObject json = new JSONObject(response.getBody());
                // data must be a JSON array; otherwise getJSONArray throws and control reaches the
                // catch below before any row is built.
                JSONArray dataJson = json.getJSONArray("data");
                // The items go into the shown list on the UI thread, where the adapter reads it.
                final List<UserItem> items = new ArrayList<>();

                for (int i = 0; i < dataJson.length(); i++) {
                    JSONObject jsonItem = (JSONObject) dataJson.get(i);

                    UserItem item = new UserItem();
                    // org.json getString throws on a missing key, which ends the loop. No item
                    // of this response is shown then.
                    item.uid = jsonItem.getString("uid") != null ? jsonItem.getString("uid") : "";
                    item.sid = jsonItem.getString("sid") != null ? jsonItem.getString("sid") : "";
                    item.rname =
                            jsonItem.getString("rname") != null ? jsonItem.getString("rname") : "";
                    item.level = jsonItem.getString("level") != null ? jsonItem.getString("level") : "";
                    item.profession = jsonItem.getString("profession") != null ? jsonItem
                            .getString("profession") : "";
                    item.sname =
                            jsonItem.getString("sname") != null ? jsonItem.getString("sname") : "";
                    items.add(item);
                }

                fragment.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // addAll appends, so earlier rows stay: a list holding 2 users that
                        // receives 3 more shows 5.
                        fragment.users.addAll(items);
                        fragment.userAdapter.notifyDataSetChanged();
                    }
                });

            } catch (JSONException e) {
                // Only a stack trace is printed; the list and adapter are left as they were.
                e.printStackTrace();
            }
        }
    }
}
