/*
 * A dialog that binds a phone number to a visitor account using a verification code. It reuses the
 * forgot-password layout and changes the title, hint, input type and length limits for phone
 * entry. Click and text-change listeners receive this fragment and work through its public fields
 * and hasPhoneInput. A countdown handler on the main looper drives the code button, and onDetach
 * removes its pending message. One shared instance comes from getInstance, and onStart clears both
 * inputs each time the dialog is shown.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.GuestBindCloseClickListener;
import com.pelritec.ui.GuestBindConfirmListener;
import com.pelritec.ui.GuestBindCountdownHandler;
import com.pelritec.ui.GuestBindSendCodeClickListener;
import com.pelritec.ui.PhoneTextWatcher;
import com.pelritec.ui.ResourceUtil;

/**
 * 系统名称：PelriTecSDK
 * 模块名称：PelriTecGuestBindFragment
 */
public class PelriTecGuestBindFragment extends BaseDialogFragment {
    public TextView titleText;
    public ImageView backButton;
    public EditText phoneEdit;
    public EditText verCodeEdit;
    public Button getCodeButton;
    public ProgressBar progressBar;
    public Button nextButton;
    public Activity activity;
    /**
     * Hint text kept as a public field so the listeners can show it.
     */
    public String hintMessage = "请填写要绑定的手机号";
    public Handler handler;

    /**
     * True when the phone field holds any non-blank text. The length is not checked here; the
     * 11-character filter only caps it.
     */
    public static boolean hasPhoneInput(PelriTecGuestBindFragment fragment) {
        return !SobotStringUtils.isTextBlank(fragment.phoneEdit);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        activity = getActivity();
        // This is the same layout as PelriTecForgetPwdFragment, so the view IDs keep their
        // forget_pwd names.
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_forget_pwd_layout"), container, false);
        // The title view is fetched only here because the text below replaces the layout's
        // forgot-password title.
        titleText = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_forget_pwd_title"));
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_forget_pwd_back"));
        phoneEdit = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_forget_pwd_phone"));
        verCodeEdit = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_ver_phone"));
        getCodeButton = (Button) view.findViewById(ResourceUtil.getId(activity, "cx_obtain_ver_code_btn"));
        progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId(activity,"cx_obtain_ver_code_progress"));
        nextButton = (Button) view.findViewById(ResourceUtil.getId(activity, "cx_ver_next_step"));
        // Created on the main looper so countdown updates can touch the views. onDetach expects
        // this to have run.
        handler = new GuestBindCountdownHandler(this, Looper.getMainLooper());
        titleText.setText(ResourceUtil.getStringId(activity,"ly_user_center_bind_phone"));
        phoneEdit.setHint(ResourceUtil.getStringId(activity, "ly_input_bind_phone"));
        // InputType.TYPE_CLASS_PHONE brings up the phone keypad.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // The phone field accepts at most 11 characters, and the code field below accepts at most
        // 8.
        phoneEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        verCodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
        backButton.setOnClickListener(new GuestBindCloseClickListener(this));
        // The watcher is added after the filters are set, so it sees input that has already been
        // capped at 11 characters.
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        getCodeButton.setOnClickListener(new GuestBindSendCodeClickListener(this));
        nextButton.setOnClickListener(new GuestBindConfirmListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        // Drops a pending message with code 1 so the countdown does not keep running after detach.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unlike the forgot-password dialog, nothing is prefilled here. Both fields start empty on
        // every showing.
        phoneEdit.setText("");
        verCodeEdit.setText("");
    }

    /**
     * Each call returns one shared instance. Its views are rebound each time onCreateView runs.
     */
    public static PelriTecGuestBindFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecGuestBindFragment instance = new PelriTecGuestBindFragment();
    }
}
