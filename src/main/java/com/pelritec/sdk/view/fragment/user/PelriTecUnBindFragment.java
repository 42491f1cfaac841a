/*
 * A dialog that unbinds a phone number. It reuses the forgot-password layout and overrides the
 * title, hint and button text in code. The phone field accepts phone-type input and at most 11
 * characters, and input and clicks are handed to listener classes that receive the fragment. A
 * CountdownHandler2 on the main looper is created with the view, and onDetach drops its pending
 * what-1 messages. onStart clears both input fields on each show.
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
import com.pelritec.ui.CountdownHandler2;
import com.pelritec.ui.DismissClickListener;
import com.pelritec.ui.PhoneTextWatcher2;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SendCodeClickListener;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.UnBindSubmitListener;

/**
 * 解除手机号码绑定
 */
public class PelriTecUnBindFragment extends BaseDialogFragment {
    
    public Activity mActivity;
    public String hint = "请填写要解绑的手机号";
    
    public ImageView backButton;
    public EditText phoneInput;
    public EditText codeInput;
    public Button obtainCodeButton;
    public Button nextButton;
    public TextView titleView;
    public ProgressBar progressBar;
    /**
     * Created in onCreateView, so it is null until the view exists. onDetach assumes it is already
     * set.
     */
    public Handler handler;
    
    public static PelriTecUnBindFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public static class InstanceHolder {
        public static final PelriTecUnBindFragment INSTANCE = new PelriTecUnBindFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();
        // The forgot-password layout is shared with another screen, so its title, hint and button
        // text are replaced a few lines below.
        int resId = ResourceUtil.getLayoutId(getActivity(), "cx_fragment_forget_pwd_layout");
        View view = inflater.inflate(resId, container, false);
        titleView = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "cx_forget_pwd_title"));
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "cx_forget_pwd_back"));
        phoneInput = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "cx_forget_pwd_phone"));
        codeInput = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "cx_ver_phone"));
        obtainCodeButton = (Button) view.findViewById(ResourceUtil.getId(mActivity, "cx_obtain_ver_code_btn"));
        progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId(mActivity, "cx_obtain_ver_code_progress"));
        nextButton = (Button) view.findViewById(ResourceUtil.getId(mActivity, "cx_ver_next_step"));
        
        // Tying the handler to the main looper means its messages run on the UI thread, where the
        // views may be touched.
        handler = new CountdownHandler2(this, Looper.getMainLooper());
        
        titleView.setText("解除手机号绑定");
        phoneInput.setHint("输入解绑的手机号");
        nextButton.setText("解绑");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Setting filters replaces any declared in the layout. Typing stops at 11 characters, so a
        // twelfth digit is dropped.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        
        backButton.setOnClickListener(new DismissClickListener(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher2(this));
        obtainCodeButton.setOnClickListener(new SendCodeClickListener(this));
        nextButton.setOnClickListener(new UnBindSubmitListener(this));
        
        return view;
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    /**
     * Returns true only when SobotStringUtils finds non-blank text in phoneInput. It is static and
     * takes the fragment, so the view must already be bound.
     */
    public static boolean hasPhoneText(PelriTecUnBindFragment fragment) {
        return !SobotStringUtils.isTextBlank(fragment.phoneInput);
    }
    
    @Override
    public void onDetach() {
        // Removes queued what-1 messages so that none is delivered to this fragment after it has
        // left its activity.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        super.onDetach();
    }
    
    // 清除上次输入的内容
    @Override
    public void onStart() {
        super.onStart();
        phoneInput.setText("");
        codeInput.setText("");
    }
}
