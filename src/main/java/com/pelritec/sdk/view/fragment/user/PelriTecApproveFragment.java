/*
 * Real-name registration dialog that asks for a name and an ID number, shared as one instance
 * through getInstance. onCreateView builds the view, shows a legal notice, and passes back and
 * submit clicks to listeners that receive this fragment. When isBack is set, the back control is
 * hidden and the back key is blocked. onStart empties both inputs each time the dialog starts, so
 * earlier entries are not shown again.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.ui.ApproveCancelListener;
import com.pelritec.ui.ApproveClickListener;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.ResourceUtil;

public class PelriTecApproveFragment extends BaseDialogFragment {

    // 所在的Activity.
    public Activity activity;

    // 返回键.
    public ImageView backButton;
    // 弹框提示信息.
    public TextView msgText;
    // 姓名输入框.
    public EditText cardNameInput;
    // 身份证号输入框.
    public EditText cardNumInput;
    // 提交按钮.
    public Button submitButton;

    // 是否为试玩认证.
    public boolean isTrialIndentify = false;

    // 为 true 时隐藏返回键并屏蔽返回按键.
    public boolean isBack = false;

    public static String uName;
    public static String uPwd;

    /**
     * Returns the one instance created by the holder class, so every caller shares the same fields
     * and flags.
     */
    public static PelriTecApproveFragment getInstance() {
        return PelriTecApproveFragment.InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance when this nested class is first initialised,
     * which needs no explicit locking.
     */
    public static class InstanceHolder {
        public static final PelriTecApproveFragment instance = new PelriTecApproveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        activity = getActivity();
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "cx_fragment_approve_layout"), container, false);
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_approve_back"));
        msgText = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_approve_msg"));
        cardNameInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_approve_inputpwd_cardName"));
        cardNumInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_approve_inputpwd_cardNum"));
        submitButton = (Button) view.findViewById(ResourceUtil.getId(activity, "cx_approve_button_submit"));

        if (isBack) {
            backButton.setVisibility(View.GONE);
        }
        msgText.setText(Html.fromHtml("<html><body>尊敬的游戏用户：<br>你好，根据中华人民共和国文化部<font color=\"#DC143C\">《互联网文化管理"
                + "暂行规定》</font>和<font color=\"#DC143C\">《网络游戏暂行办法》</font>对于移动游戏市场的相关"
                + "规定及要求，游戏用户需要登记如下个人信息：</body></html>"));

        backButton.setOnClickListener(new ApproveCancelListener(this));
        submitButton.setOnClickListener(new ApproveClickListener(this));

        if (isBack) {
            // getDialog() returns a dialog here only when the fragment is being shown as a dialog,
            // and this branch relies on that.
            Dialog dialog = getDialog();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so the dialog is not dismissed by it.
                    // Every other key returns false and gets normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so reopening the shared instance always shows empty fields.
        cardNameInput.setText("");
        cardNumInput.setText("");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
