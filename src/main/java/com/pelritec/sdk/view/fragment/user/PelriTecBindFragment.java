/*
 * Shows a dialog for binding a phone number, reusing a layout shared with the change-bind and
 * check-bind dialogs and retitling it from string resources. onCreateView caches the views in
 * public fields, caps the phone input at 11 characters and the code input at 8, creates a Handler
 * on the main looper, and attaches a text watcher and click listeners that each receive this
 * fragment. onStart empties both inputs on every show, and onDetach removes queued what=1 messages
 * from the handler. The same instance is reused through a holder class, so its view fields are
 * replaced whenever a new view is created.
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
import com.pelritec.ui.BindCountdownHandler;
import com.pelritec.ui.BindDismissListener;
import com.pelritec.ui.BindPhoneClickListener;
import com.pelritec.ui.BindSendCodeListener;
import com.pelritec.ui.PhoneTextWatcher3;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SobotStringUtils;

/**
 * 绑定手机号的弹框  不能绑定空的手机
 */

public class PelriTecBindFragment extends BaseDialogFragment {
    public Activity activity;
    public String defaultPrompt = "请填写要绑定的手机号";

    public TextView titleText;
    public ImageView backImage;
    public EditText phoneInput;
    public Button obtainCodeButton;
    public ProgressBar progressBar;
    public EditText codeInput;
    public Button nextButton;

    /**
     * 手机号输入框是否有内容
     */
    public static boolean hasPhone(PelriTecBindFragment fragment) {
        // Reads phoneInput, which is only assigned in onCreateView, so the result is meaningful
        // only once the view exists; blank text counts as no phone.
        return !SobotStringUtils.isTextBlank(fragment.phoneInput);
    }

    public static PelriTecBindFragment getInstance() {
        // Lazy single instance through holder class initialisation; every caller shares it,
        // including field values carried over between shows.
        return BindFragmentHolder.instance;
    }

    public static class BindFragmentHolder {
        public static final PelriTecBindFragment
            instance = new PelriTecBindFragment();
    }

    //绑定手机号的递归 handler
    public Handler handler = null;

    /**
     * Controls Layer
     *
     * @param inflater           解析器
     * @param container          父容器
     * @param savedInstanceState Bundle
     * @return 最终实例
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View bindView = inflater.inflate(ResourceUtil
            .getLayoutId(getActivity(),
                "cx_fragment_forget_pwd_layout"), container, false);
        titleText = (TextView) bindView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_title"));
        backImage = (ImageView) bindView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_back"));
        phoneInput = (EditText) bindView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_phone"));
        codeInput = (EditText) bindView.findViewById(ResourceUtil
            .getViewId(activity, "cx_ver_phone"));
        obtainCodeButton = (Button) bindView.findViewById(ResourceUtil
            .getViewId(activity, "cx_obtain_ver_code_btn"));
        progressBar = (ProgressBar) bindView.findViewById(ResourceUtil
            .getViewId(activity, "cx_obtain_ver_code_progress"));
        nextButton = (Button) bindView.findViewById(ResourceUtil
            .getViewId(activity, "cx_ver_next_step"));

        // Bound to the main looper so its messages are handled on the UI thread; a new handler
        // replaces the previous one each time the view is recreated, so onDetach only clears the
        // current handler's queue.
        handler = new BindCountdownHandler(this, Looper.getMainLooper());

        // ------------------------- 修改内容 ------------------------
        titleText.setText(ResourceUtil.getStringId(activity,"ly_user_center_bind_phone"));
        // setHint and setText with an int treat it as a string resource id, so each name looked up
        // here must resolve to a string resource.
        phoneInput.setHint(ResourceUtil.getStringId(activity,"ly_input_bind_phone"));
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces any filters declared in the layout; LengthFilter(11) drops input
        // past 11 characters, e.g. pasting 13 characters into an empty field keeps the first 11.
        phoneInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(11)});

        // The verification code field is capped at 8 characters in the same way.
        codeInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(8)});

        // 返回
        backImage.setOnClickListener(new BindDismissListener(this));
        // 启用文本改变监听器
        phoneInput.addTextChangedListener(new PhoneTextWatcher3(this));
        // 获取验证码
        obtainCodeButton.setOnClickListener(new BindSendCodeListener(this));
        // 提交绑定手机号请求
        nextButton.setText(ResourceUtil.getStringId(activity,"ly_finish"));
        nextButton.setOnClickListener(new BindPhoneClickListener(this));

        return bindView;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetach() {
        // 活动结束 不再进行递归
        if (handler.hasMessages(1)){
            handler.removeMessages(1);
        }
        super.onDetach();
    }

    /**
     * 重写 dialog 生命周期
     *
     */
    @Override
    public void onStart() {
        super.onStart();
        // Because the fragment is a shared instance shown repeatedly, clearing here on every start
        // keeps an earlier phone number and code from reappearing; the text watcher added in
        // onCreateView is also notified of these setText calls.
        phoneInput.setText("");
        codeInput.setText("");
    }

}
