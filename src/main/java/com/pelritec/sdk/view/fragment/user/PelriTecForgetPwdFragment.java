/*
 * A dialog for the forgot-password flow that asks for an account name and a verification code.
 * onCreateView binds the views, creates a countdown handler on the main looper, and gives each
 * button a listener that receives this fragment. Those listeners work through the public fields
 * and the static isUnameValid check. One shared instance comes from getInstance, so the fields
 * outlive a single showing. onStart resets the inputs each time the dialog appears, and onDetach
 * drops any pending countdown message.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.ForgetPwdCloseClickListener;
import com.pelritec.ui.ForgetPwdCountdownHandler;
import com.pelritec.ui.ForgetPwdNextClickListener;
import com.pelritec.ui.ForgetPwdSendCodeClickListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;

/**
 * 系统名称：PelriTecSDK
 * 模块名称：PelriTecForgetPwdFragment
 */
public class PelriTecForgetPwdFragment extends BaseDialogFragment {
    public ImageView backButton;
    /**
     * Despite its name, this field holds the account name. isUnameValid checks it, and onStart
     * fills it with savedUname.
     */
    public EditText phoneEdit;
    public EditText verCodeEdit;
    public Button getCodeButton;
    public ProgressBar progressBar;
    public Button nextButton;
    public Activity activity;
    public String savedUname;
    /**
     * Hint text kept as a public field so the listeners can show it.
     */
    public String hintMessage = "请填写6—20位账号";
    /**
     * Created in onCreateView. onDetach relies on it being set there.
     */
    public Handler handler;

    /**
     * Trims the input and checks that its length is within the current user's account-name limits,
     * both ends inclusive. For example, with limits 6 and 20, "  abc123  " trims to 6 characters
     * and passes, while "abc" fails. UserSession.currentUser and its limits must be set before
     * this is called.
     */
    public static boolean isUnameValid(PelriTecForgetPwdFragment fragment) {
        String uname = SobotStringUtils.getTrimmedText(fragment.phoneEdit);
        return uname.length() >= UserSession.currentUser.getUserLimit().getUnameLenMin()
                && uname.length() <= UserSession.currentUser.getUserLimit().getUnameLenMax();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        // Cached so the listeners and the lookups below share one activity reference.
        activity = getActivity();
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_forget_pwd_layout"), container, false);
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_forget_pwd_back"));
        phoneEdit = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_forget_pwd_phone"));
        verCodeEdit = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_ver_phone"));
        getCodeButton = (Button) view.findViewById(ResourceUtil.getId(activity, "cx_obtain_ver_code_btn"));
        progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId(activity,"cx_obtain_ver_code_progress"));
        nextButton = (Button) view.findViewById(ResourceUtil.getId(activity, "cx_ver_next_step"));
        // Bound to the main looper, so countdown messages run on the UI thread, where the buttons
        // and progress bar can be updated.
        handler = new ForgetPwdCountdownHandler(this,Looper.getMainLooper());

        // Read once per view creation and trimmed, so a value made only of spaces counts as blank
        // in onStart.
        savedUname = ResourceUtil.getString(activity, "uname", "").trim();
        // The verification code field accepts at most 8 characters.
        verCodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
        backButton.setOnClickListener(new ForgetPwdCloseClickListener(this));
        getCodeButton.setOnClickListener(new ForgetPwdSendCodeClickListener(this));
        nextButton.setOnClickListener(new ForgetPwdNextClickListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        // Clears any pending message with code 1 so the countdown stops once the fragment leaves
        // its activity.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a saved name, the name field is prefilled and focus moves to the code field.
        // Otherwise the name field is cleared so input from an earlier showing does not remain.
        if(!ViewUtils.isBlank(savedUname)) {
            phoneEdit.setText(savedUname);
            verCodeEdit.requestFocus();
        } else {
            phoneEdit.setText("");
        }
        // The code is always cleared, so an old code is never reused.
        verCodeEdit.setText("");
    }

    /**
     * Each call returns the same instance, which is why onStart resets its inputs.
     */
    public static PelriTecForgetPwdFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecForgetPwdFragment instance = new PelriTecForgetPwdFragment();
    }
}
