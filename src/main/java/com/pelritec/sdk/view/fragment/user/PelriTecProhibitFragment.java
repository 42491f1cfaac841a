/*
 * Shows a notice dialog whose body comes from the prohibit entry in the userinfo preferences and
 * which closes through its agree button. Key presses go to a ProhibitKeyListener and the agree
 * click goes to a ProhibitDismissClick, both constructed with this fragment.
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
import com.pelritec.ui.ProhibitDismissClick;
import com.pelritec.ui.ProhibitKeyListener;
import com.pelritec.ui.ResourceUtil;

public class PelriTecProhibitFragment extends BaseDialogFragment {
    public Button agreeButton;
    public Activity activity;
    /**
     * Static, so there is one value for the whole process rather than one per view.
     */
    public  static boolean isVisibility = false;//当前dialog是否显示

    public static PelriTecProhibitFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecProhibitFragment instance = new PelriTecProhibitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View prohibitLayout = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ly_fragment_prohibit"), container, false);
        TextView bodyText = (TextView) prohibitLayout.findViewById(ResourceUtil.getIdResId(activity = getActivity(), "ly_prohibit_body"));
        SharedPreferences preferences = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // An empty or absent entry leaves the body text the layout defines, and any other value
        // replaces it.
        String prohibitMsg = preferences.getString("prohibit", "");
        if (!prohibitMsg.equals("")){
            bodyText.setText(prohibitMsg);
        }
        agreeButton = (Button) prohibitLayout.findViewById(ResourceUtil.getIdResId(activity, "ly_prohibit_agree"));
        // Replaces the dialog's key handling, so ProhibitKeyListener decides what the back key
        // does here.
        getDialog().setOnKeyListener(new ProhibitKeyListener(this));
        agreeButton.setOnClickListener(new ProhibitDismissClick(this));

        return prohibitLayout;

    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
