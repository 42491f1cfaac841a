/*
 * A registration dialog that the whole app shares as one instance. onCreateView inflates a layout
 * looked up by name, binds the account, password, button and agreement views, and sets their hints
 * and length caps from UserSession.currentUser's user limits. Clicks are handled by listener
 * classes that receive the fragment itself, so they can reach its public view fields. When
 * UserSession.showNextStep is true, the button reads "下一步" and the password field also gets a
 * focus listener. Each time the dialog starts, onStart fills in the last login account and clears
 * the password.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.PelriTecAgreementFragment;
import com.pelritec.ui.AccountNameFocusListener;
import com.pelritec.ui.AgreementClickListener2;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SignInClickListener3;
import com.pelritec.ui.SignInDismissClick;
import com.pelritec.ui.UserSession;

/**
 * 注册界面
 */
public class PelriTecSignInFragment extends BaseDialogFragment {
    
    /**
     * Set in onCreateView before any resource id is looked up. It stays null until then, and the
     * policy-link lambda reads it when clicked.
     */
    public Activity mActivity;
    public String passwordHint = "请输入6—20位密码";
    public String usernameHint = "请输入6—20位用户名";
    
    /**
     * The view fields are public and are bound only in onCreateView, so onStart and agreeAgreement
     * depend on the view having been created first.
     */
    public ImageView backButton;
    public EditText accountInput;
    public EditText passwordInput;
    public Button signButton;
    public CheckBox agreementCheckBox;
    public TextView agreementText;
    public TextView policyText;
    
    /**
     * Every call returns the same object, which is built when InstanceHolder is first loaded. The
     * views are rebound on each onCreateView, but the other field values carry over between shows.
     */
    public static PelriTecSignInFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public static class InstanceHolder {
        public static final PelriTecSignInFragment INSTANCE = new PelriTecSignInFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int resId = ResourceUtil.getLayoutId(mActivity = getActivity(), "cx_fragment_regist_layout");
        View view = inflater.inflate(resId, container, false);
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "cx_regist_back"));
        accountInput = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "cx_regist_phone"));
        passwordInput = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "cx_regist_pwd"));
        signButton = (Button) view.findViewById(ResourceUtil.getId(mActivity, "cx_regist_sign"));
        agreementCheckBox = (CheckBox) view.findViewById(ResourceUtil.getId(mActivity, "cx_regist_agreement_check_box"));
        agreementText = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "cx_regist_agreement_text"));
        policyText = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "cx_register_policy_text"));
        
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the built-in
        // hint text.
        accountInput.setHint(TextUtils.isEmpty(UserSession.currentUser.getUserLimit().getUnameTip()) ?
                "请输入用户名/邮箱" : UserSession.currentUser.getUserLimit().getUnameTip());
        passwordInput.setHint(TextUtils.isEmpty(UserSession.currentUser.getUserLimit().getPwdTip()) ?
                "密码长度6到20位" : UserSession.currentUser.getUserLimit().getPwdTip());
        // Setting filters replaces any the layout declared. For example, a getUnameLenMax of 20
        // stops typing at 20 characters, and a value of 0 would allow no input at all.
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserSession.currentUser.getUserLimit().getUnameLenMax())});
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserSession.currentUser.getUserLimit().getPwdLenMax())});
        
        // showNextStep is read only while the view is built, so changing it later has no effect
        // until onCreateView runs again.
        if (UserSession.showNextStep) {
            signButton.setText("下一步");
        }
        
        backButton.setOnClickListener(new SignInDismissClick(this));
        
        if (UserSession.showNextStep) {
            passwordInput.setOnFocusChangeListener(new AccountNameFocusListener(this));
        }
        
        signButton.setOnClickListener(new SignInClickListener3(this));
        agreementText.setOnClickListener(new AgreementClickListener2(this));
        
        // The agreement fragment is shown on the host activity's fragment manager under a fixed
        // tag, using the mActivity captured in onCreateView.
        policyText.setOnClickListener(v ->
                PelriTecAgreementFragment.getInstance().showPolicy().show(
                        mActivity.getFragmentManager(),
                        "PelriTecAgreementFragment"));
        
        return view;
    }
    
    /**
     * Ticks the box without checking any state, and needs agreementCheckBox to be bound already.
     */
    public void agreeAgreement() {
        agreementCheckBox.setChecked(true);
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every show, so the account is refilled from the static
        // PelriTecMainActivity.mLastLoginAccount and any password left from the previous show is
        // wiped.
        accountInput.setText(PelriTecMainActivity.mLastLoginAccount);
        passwordInput.setText("");
    }
}
