/*
 * Builds the password reset dialog. onCreateView binds the account, new password and code fields,
 * the send-code and finish buttons, a progress bar and a back image, and constructs the send,
 * finish and back listeners with this fragment. A ResetPwdCountdownHandler on the main looper is
 * created with each view, and onDetach drops its queued messages with what 1. The stored name,
 * read in onCreateView, is written into the account field in onStart, which also empties the code
 * and new password on each show.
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
import com.pelritec.ui.ResetPwdCountdownHandler;
import com.pelritec.ui.ResetPwdDismissClick;
import com.pelritec.ui.ResetPwdSendCodeClick;
import com.pelritec.ui.ResetPwdSubmitListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ViewUtils;

public class PelriTecResetPwdFragment extends BaseDialogFragment{
    public EditText userNameEdit;// 账号
    public EditText newPwdEdit;// 新密码
    public EditText codeEdit;// 验证码输入框
    public Button sendCodeButton;// 发送验证码按钮
    public ProgressBar codeProgress;
    public Button finishButton;// 完成按钮
    public ImageView backButton;
    public String userNameHint = "请填写用户名"; // 用户名为空提示
    public Activity activity ;
    /**
     * Rebuilt in every onCreateView and read in onDetach, so a view must have been created before
     * detaching.
     */
    public Handler handler;
    public String userName;// 用户名


    //初始化单例对象
    public static PelriTecResetPwdFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecResetPwdFragment instance = new PelriTecResetPwdFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View resetPwdLayout = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_reset_pwd_layout"), container, false);
        backButton = (ImageView) resetPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_reset_pwd_back"));
        userNameEdit = (EditText) resetPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_resetpwd_old"));
        newPwdEdit = (EditText) resetPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_resetpwd_new"));
        codeEdit = (EditText) resetPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_resetpwd_ver"));
        sendCodeButton = (Button) resetPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_resetpwd_ver_code_btn"));
        codeProgress = (ProgressBar) resetPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_resetpwd_ver_code_progress"));
        finishButton = (Button) resetPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_resetpwd_finish"));
        // Uses the main looper, so its messages run on the UI thread, where the button and
        // progress views can be changed.
        handler = new ResetPwdCountdownHandler(this, Looper.getMainLooper());
        // Trimmed and stored once per view creation; onStart reuses this value and does not read
        // it again.
        userName = ResourceUtil.getString(activity, "uname", "").trim();

        //设置短信验证码限制
        codeEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });

        backButton.setOnClickListener(new ResetPwdDismissClick(this));
        sendCodeButton.setOnClickListener(new ResetPwdSendCodeClick(this));
        finishButton.setOnClickListener(new ResetPwdSubmitListener(this));
        return resetPwdLayout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetach() {
        // Stops a queued countdown step from running after the fragment has left its activity.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no stored name, the fallback message is written as the field's text rather than as
        // a hint, so reading userNameEdit then returns that message.
        if (!ViewUtils.isBlank(userName)) {
            userNameEdit.setText(userName);
        } else {
            userNameEdit.setText("未获取到账号信息，请稍后再试");
        }
        // Each show moves focus to the code field and empties the code and new password, while the
        // account text is reset from userName.
        codeEdit.requestFocus();
        codeEdit.setText("");
        newPwdEdit.setText("");
    }
}
