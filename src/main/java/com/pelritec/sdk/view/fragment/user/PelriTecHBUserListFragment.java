/*
 * Shows a dialog for one chosen account. setData stores the account and the page texts.
 * onCreateView then shows the account name, attaches an adapter over the shared users list, and
 * starts a signed info request on a pool thread. The layout is returned before that request
 * finishes, and the response goes to a UserListResponseHandler built with this fragment. The back
 * and go texts get their own click listeners, which also receive the fragment.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.ui.ApiRequest;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.HttpClient;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.ThreadPoolManager;
import com.pelritec.ui.UserAccount;
import com.pelritec.ui.UserItem;
import com.pelritec.ui.UserListAdapter;
import com.pelritec.ui.UserListDismissClick;
import com.pelritec.ui.UserListLoginClick;
import com.pelritec.ui.UserListResponseHandler;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PelriTecHBUserListFragment extends BaseDialogFragment{
    public TextView backText;
    public TextView goText;
    public TextView accountText;
    public RecyclerView userRecycler;
    public Activity activity;
    public UserListAdapter userAdapter;
    public List<UserItem> users = new ArrayList<>();
    public String title;
    /**
     * setData must set this before the view is created, because onCreateView reads its uname and
     * uid.
     */
    public UserAccount selectedUser;
    public String subtitle;

    public static PelriTecHBUserListFragment getInstance() {
        return InstanceHolder.instance;
    }
    
    public static class InstanceHolder {
        public static final PelriTecHBUserListFragment instance = new PelriTecHBUserListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View userLayout = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_hb_fragment_userlist_layout"), container, false);
        activity=getActivity();
        backText = (TextView)userLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_user_list_back"));
        accountText = (TextView)userLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_userlist_account_tv"));
        goText = (TextView)userLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_userlist_go_tv"));
        userRecycler = (RecyclerView)userLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_user_list_rv"));
        backText.setOnClickListener(new UserListDismissClick(this));
        goText.setOnClickListener(new UserListLoginClick(this));

        // Clears rows left from an earlier show of this shared instance before the new adapter
        // wraps the list.
        users.clear();
        accountText.setText(SobotStringUtils.newBuilder("账号：").append(selectedUser.uname).toString());
        userAdapter = new UserListAdapter(ResourceUtil.getLayoutId(activity, "cx_hb_userlist_item"), users);
        userRecycler.setAdapter(userAdapter);

        // 请求参数
        HashMap<String, String> form = new HashMap<>();
        form.put("game", UserSession.gameId);
        form.put("platform", UserSession.platform);
        form.put("userId", selectedUser.uid);
        // The sign is the MD5 of game id, platform, user id and sign key joined with no separator.
        // For game g1, platform p and uid 42, it hashes the text g1p42 followed by the key.
        form.put("sign", ViewUtils.md5(UserSession.gameId + UserSession.platform + selectedUser.uid + UserSession.signKey));

        HttpClient httpClient = new HttpClient();
        ApiRequest request = new ApiRequest(httpClient, PelriTecConstant.getInfoUrl, form,new UserListResponseHandler(this));
        // Runs the request off the UI thread, so onCreateView returns the layout at once, before
        // any response has arrived.
        ThreadPoolManager.instance.execute(request);
        return userLayout;
    }

    /**
     * Call this before showing the dialog: it only stores the values and does not refresh a view
     * that already exists.
     */
    public void setData(UserAccount account, String pageTitle, String pageSubTitle) {
        title = pageTitle;
        selectedUser = account;
        subtitle = pageSubTitle;
    }
}
