/*
 * Shows a dialog that verifies the user through the phone already on the account: the shared
 * layout is retitled, the phone field is filled from the current session user and made
 * non-focusable, and the code the user types is submitted through a listener. Views go into public
 * fields in onCreateView, a Handler is created on the main looper, and the back, send-code and
 * next listeners each receive this fragment. A single instance is reused through a holder class,
 * and onStart refreshes the phone and clears the code on each show.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.CheckBindCountdownHandler;
import com.pelritec.ui.CheckBindDismissListener;
import com.pelritec.ui.CheckBindSendCodeListener;
import com.pelritec.ui.CheckBindSubmitListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserSession;

/**
 * 验证绑定手机弹框
 *
 */

public class PelriTecCheckBindFragment extends BaseDialogFragment {
    public Activity activity;

    public TextView titleText;
    public ImageView backImage;
    public EditText phoneInput;
    public Button obtainCodeButton;
    public ProgressBar progressBar;
    public EditText codeInput;
    public Button nextButton;

    public static PelriTecCheckBindFragment getInstance() {
        return CheckBindFragmentHolder.instance;
    }

    public static class CheckBindFragmentHolder {
        public static final PelriTecCheckBindFragment
            instance = new PelriTecCheckBindFragment();
    }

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
        View checkView = inflater.inflate(ResourceUtil
            .getLayoutId(getActivity(), "cx_fragment_forget_pwd_layout"),
            container, false);
        // The generic findViewById returns the field's type, so no cast is written; a view of
        // another type under this id would fail here with a ClassCastException.
        titleText = checkView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_title"));
        backImage = checkView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_back"));
        phoneInput = checkView.findViewById(ResourceUtil
            .getViewId(activity, "cx_forget_pwd_phone"));
        codeInput = checkView.findViewById(ResourceUtil
            .getViewId(activity, "cx_ver_phone"));
        obtainCodeButton = checkView.findViewById(ResourceUtil
            .getViewId(activity, "cx_obtain_ver_code_btn"));
        progressBar = checkView.findViewById(ResourceUtil
            .getViewId(activity, "cx_obtain_ver_code_progress"));
        nextButton = checkView.findViewById(ResourceUtil
            .getViewId(activity, "cx_ver_next_step"));

        // Runs on the main looper so its messages are handled on the UI thread; the field declared
        // below has no initialiser, so nothing resets this assignment.
        handler = new CheckBindCountdownHandler(this, Looper.getMainLooper());

        titleText.setText("验证身份信息");
        // With focus disabled the user cannot type into the phone field, so the number shown is
        // the one onStart copies from the session.
        phoneInput.setFocusable(false);
        nextButton.setText("下一步");


        // 返回
        backImage.setOnClickListener(new CheckBindDismissListener(this));
        // 获取验证码
        obtainCodeButton.setOnClickListener(new CheckBindSendCodeListener(this));
        // 提交验证手机请求
        nextButton.setOnClickListener(new CheckBindSubmitListener(this));
        return checkView;
    }

    public Handler handler;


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
        super.onStart();
        // Requires UserSession.currentUser to be set before the dialog starts; the phone is read
        // again on every start, so a changed account number appears on the next show.
        phoneInput.setText(UserSession.currentUser.getPhone());
        codeInput.setText("");
    }

}
