/*
 * Builds the account login dialog. onCreateView inflates the layout, binds the phone and password
 * fields and four clickable views, and gives each clickable view its own listener constructed with
 * this fragment. The saved name is read once per view creation but applied in onStart, which runs
 * on every show, so each time the dialog appears the phone field may be prefilled and the password
 * field is emptied. Back-key presses are consumed, so the back key does not close this dialog.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.ForgetPwdClickListener3;
import com.pelritec.ui.LoginGuestClickListener;
import com.pelritec.ui.LoginPhoneClickListener;
import com.pelritec.ui.LoginSignInClickListener;
import com.pelritec.ui.LoginSubmitListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ViewUtils;

public class PelriTecHBLoginFragment extends BaseDialogFragment{
	/**
	 * 手机号输入框
	 */
    public EditText phoneEdit;
    public EditText pwdEdit;
    public TextView forgetPwdText;
    public Button loginButton;
    public TextView quickLoginText;
    
    public TextView fastLoginText;
    public TextView phoneLoginText;

    public Activity activity;
    public String userName;

    /**
     * Every call returns the same fragment object, so field values such as userName persist
     * between shows until the next onCreateView overwrites them.
     */
    public static PelriTecHBLoginFragment getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance when this nested class is first initialized,
     * normally through getInstance, and class initialization runs once even under concurrent
     * access.
     */
    public static class InstanceHolder {
        public static final PelriTecHBLoginFragment instance = new PelriTecHBLoginFragment();
    }

    public PelriTecHBLoginFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        // Trimmed here, before onStart tests it with ViewUtils.isBlank, so surrounding spaces do
        // not reach the phone field.
        userName = ResourceUtil.getString(activity, "uname", "").trim();
        View loginLayout = inflater.inflate(ResourceUtil.getLayoutId(activity, "cx_fragment_login"),
                container, false);
        phoneEdit = (EditText) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_fragment_login_edit_phone"));
        pwdEdit = (EditText) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_fragment_login_edit_pwd"));
        forgetPwdText = (TextView) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_fragment_login_text_forget_pwd"));
        loginButton = (Button) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_fragment_login_button_login"));
        quickLoginText = (TextView) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_fragment_login_text_quick"));
        
        //游客登录按钮
        fastLoginText = (TextView) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_fragment_login_text_fast"));
        //手机登录按钮
        phoneLoginText = (TextView) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_fragment_login_text_phone"));

        forgetPwdText.setOnClickListener(new ForgetPwdClickListener3(this));
        loginButton.setOnClickListener(new LoginSubmitListener(this));
        quickLoginText.setOnClickListener(new LoginSignInClickListener(this));
        
        //游客登录监听
        fastLoginText.setOnClickListener(new LoginGuestClickListener(this));
        //手机登录监听
        phoneLoginText.setOnClickListener(new LoginPhoneClickListener(this));
        
        
        // Returning true for KEYCODE_BACK consumes both the press and the release, so the dialog
        // does not close on back; other keys return false and keep their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    return true;
                }else
                    return false;
            }
        });

        return loginLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a remembered name, the phone field is filled and focus moves to the password field;
        // the password is cleared on every start either way.
        if (!ViewUtils.isBlank(userName)) {
            phoneEdit.setText(userName);
            pwdEdit.requestFocus();
        }
        pwdEdit.setText("");
    }

}
