/*
 * Shows a dialog for replacing the bound phone number with a new one, reusing the shared
 * verification layout and overriding its title, hint and button label with fixed Chinese text.
 * onCreateView stores the fragment arguments and view references in public fields, limits the
 * phone field to 11 characters, creates a main-looper Handler and gives this fragment to the back,
 * send-code and submit listeners. Unlike the bind and check dialogs it has no shared instance, and
 * onStart does not reset the inputs.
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
import com.pelritec.ui.ChangeBindClickListener;
import com.pelritec.ui.ChangeBindCountdownHandler;
import com.pelritec.ui.ChangeBindDismissListener;
import com.pelritec.ui.ChangeBindSendCodeListener;
import com.pelritec.ui.ResourceUtil;

/**
 *  更换绑定手机号的弹框
 *
 */

public class PelriTecChangeBindFragment extends BaseDialogFragment {
    public Activity activity;
    public String defaultPrompt = "请填写要解绑的手机号";

    public Bundle arguments;

    public TextView titleText;
    public ImageView backImage;
    public EditText phoneInput;
    public Button obtainCodeButton;
    public ProgressBar progressBar;
    public EditText codeInput;
    public Button nextButton;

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
        // getArguments returns null when no Bundle was set through setArguments before the
        // fragment was added, so readers of this field must allow for null.
        arguments = getArguments();
        View phoneView = inflater.inflate(ResourceUtil
            .getLayoutId(getActivity(),
                "cx_fragment_forget_pwd_layout"), container, false);

        titleText = (TextView) phoneView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_title"));
        backImage = (ImageView) phoneView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_back"));
        phoneInput = (EditText) phoneView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_phone"));
        codeInput = (EditText) phoneView.findViewById(ResourceUtil
            .getViewId(activity, "cx_ver_phone"));
        obtainCodeButton = (Button) phoneView.findViewById(ResourceUtil
            .getViewId(activity, "cx_obtain_ver_code_btn"));
        progressBar = (ProgressBar) phoneView.findViewById(ResourceUtil
            .getViewId(activity, "cx_obtain_ver_code_progress"));
        nextButton = (Button) phoneView.findViewById(ResourceUtil
            .getViewId(activity, "cx_ver_next_step"));

        // The handler field is declared further down with an initialiser of null, but field
        // initialisers run during construction, before onCreateView, so this assignment is kept.
        handler = new ChangeBindCountdownHandler(this, Looper.getMainLooper());

        titleText.setText("更换绑定手机号");
        phoneInput.setHint("输入新的手机号");
        nextButton.setText("绑定");


        // Only the phone field gets a length cap here; the code field keeps whatever limit the
        // layout defines.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(11)});

        // 返回
        backImage.setOnClickListener(new ChangeBindDismissListener(this));
        // 获取验证码
        obtainCodeButton.setOnClickListener(new ChangeBindSendCodeListener(this));
        // 提交绑定手机号请求
        nextButton.setOnClickListener(new ChangeBindClickListener(this));
        return phoneView;
    }

    //重新绑定的手机号的验证码倒计时 handler
    public Handler handler = null;


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 重写 dialog 生命周期
     *
     */
    @Override
    public void onStart() {
        // Only delegates, so text typed during an earlier show stays in the fields while the same
        // view is reused.
        super.onStart();
    }

}
