/*
 * A real-name verification dialog with a name field, an ID-number field and a submit text.
 * onCreateView binds the views and gives the submit text a listener that receives this fragment
 * and reads its public fields. The static uName and uPwd fields, and the isTrialIndentify flag,
 * can be set from outside. One shared instance comes from getInstance.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.CertificationSubmitListener;
import com.pelritec.ui.ResourceUtil;

/**
 * 系统名称：PelriTecSDK
 * 模块名称：PelriTecHBCertificationFragment 实名认证界面
 */
public class PelriTecHBCertificationFragment extends BaseDialogFragment {
    public Activity activity;
    public EditText nameEdit;
    public EditText idNumEdit;
    public TextView commitText;
    /**
     * Starts as false. Nothing in this class changes it.
     */
    public boolean isTrialIndentify = false;
    /**
     * Static, so uName and uPwd are shared by every instance and outlive any one showing of the
     * dialog.
     */
    public static String uName;
    public static String uPwd;

    /**
     * Each call returns one shared instance held by InstanceHolder.
     */
    public static PelriTecHBCertificationFragment getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View proveView=inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"cx_hb_fragment_certification_layout"),container,false);
        activity = getActivity();
        nameEdit = (EditText) proveView.findViewById(ResourceUtil.getId(activity, "cx_certification_name_edit"));
        idNumEdit = (EditText) proveView.findViewById(ResourceUtil.getId(activity, "cx_certification_idnum_edit"));
        commitText = (TextView) proveView.findViewById(ResourceUtil.getId(activity, "cx_certification_commit_tv"));
        // The listener reads nameEdit and idNumEdit through the fragment passed to it.
        commitText.setOnClickListener(new CertificationSubmitListener(this));
        return proveView;
    }

    public static class InstanceHolder {
        public static final PelriTecHBCertificationFragment instance = new PelriTecHBCertificationFragment();
    }
}
