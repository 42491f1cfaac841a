/*
 * Shows a dialog with a support message taken from the supportMsg entry in the userinfo
 * preferences, plus an agree button whose DismissClickListener2 is constructed with this fragment.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.DismissClickListener2;
import com.pelritec.ui.ResourceUtil;

public class PelriTecServicesFragment extends BaseDialogFragment {
    public TextView msgText;
    public Button agreeButton;
    public Activity activity;

    /**
     * Returns one shared instance created through the holder class, so every show reuses this
     * object and its fields.
     */
    public static PelriTecServicesFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecServicesFragment instance = new PelriTecServicesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View servicesLayout = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_services"), container, false);
        // The assignment inside the call sets activity before it is used below to open the
        // preferences.
        msgText = (TextView) servicesLayout.findViewById(ResourceUtil.getIdResId(activity = getActivity(), "cx_fragment_services_msg"));
        agreeButton = (Button) servicesLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_services_agree"));

        // "userinfo" is the same file the prohibit dialog reads.
        SharedPreferences preferences = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String supportMsg = preferences.getString("supportMsg", "");
        // Empty or missing text keeps the layout's own message, and any other value replaces it.
        if (!supportMsg.equals("")){
            msgText.setText(supportMsg);
        }

        agreeButton.setOnClickListener(new DismissClickListener2(this));

        return servicesLayout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
