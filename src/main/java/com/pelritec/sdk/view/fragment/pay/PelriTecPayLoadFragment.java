/*
 * Shows a loading dialog while it asks the account service for the current user's balance, then
 * hands the response to a callback. The dialog is cancelable, and its cancel listener gets this
 * fragment. The request Bundle carries the session user's token and uid plus the client's common
 * parameters. BalanceResultHandler gets both the shared client and the callback, and the callback
 * holds the dialog.
 */
package com.pelritec.sdk.view.fragment.pay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.ui.AccountApiClient;
import com.pelritec.ui.BalanceResultHandler;
import com.pelritec.ui.BaseFragment;
import com.pelritec.ui.HttpClient;
import com.pelritec.ui.LoadingDialog;
import com.pelritec.ui.PayBalanceCallback;
import com.pelritec.ui.PayLoadCancelListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserSession;

public class PelriTecPayLoadFragment extends BaseFragment {

    // 所在的Activity.
    public FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ly_fragment_logining_layout"), container, false);
        activity = getActivity();

        LoadingDialog dialog = LoadingDialog.createLoadingDialog(activity);
        dialog.setOnCancelListener(new PayLoadCancelListener(this));
        dialog.show();

        // 带上用户 token 和 uid 发起请求。
        AccountApiClient client = AccountApiClient.InstanceHolder.instance;
        PayBalanceCallback callback = new PayBalanceCallback(this, dialog);

        Bundle logBasicParams = new Bundle();
        // UserSession.currentUser must be set before this view is built, because it is read here
        // without a null check.
        logBasicParams.putString("token", UserSession.currentUser.getToken());
        logBasicParams.putString("uid", UserSession.currentUser.getUid());
        // The common parameters go into the same Bundle that is posted, so they travel together
        // with token and uid.
        client.addCommonParams(logBasicParams);
        HttpClient httpClient = new HttpClient();
        httpClient.post(PelriTecConstant.getAccountUrl, logBasicParams, new BalanceResultHandler(client, callback));

        return view;
    }
}
