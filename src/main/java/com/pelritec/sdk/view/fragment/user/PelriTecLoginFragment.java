package com.pelritec.sdk.view.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelritec.ui.AccountApiClient;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.LoadingDialog;
import com.pelritec.ui.LoginFragmentResultCallback;
import com.pelritec.ui.ResourceUtil;

/**
 * 自动登录: logs in with the saved token, which AccountStore puts on the current user before
 * showing this dialog. The check-login reply goes to LoginFragmentResultCallback, which closes
 * this dialog.
 */
public class PelriTecLoginFragment extends BaseDialogFragment {

    public static PelriTecLoginFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecLoginFragment instance = new PelriTecLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "ly_fragment_logining_layout"), container, false);
        final LoadingDialog dialog = LoadingDialog.createLoadingDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        // addCommonParams sends the token.
        AccountApiClient.InstanceHolder.instance.requestSdkConfig(new LoginFragmentResultCallback(this, dialog, activity));
        return view;
    }
}
