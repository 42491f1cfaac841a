/*
 * Dialog for changing real-name details. It shows the stored name and ID number from the arguments
 * and collects a new name, the old ID number and a new one. Submit and back clicks go to listeners
 * that receive this fragment. isValidIdCard is a static check on an ID number string.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.ui.ApproveEditCancelListener;
import com.pelritec.ui.ApproveSubmitListener;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ViewUtils;

public class PelriTecApproveEditFragment extends BaseDialogFragment {

    // 修改认证信息.
    public Activity activity;
    /**
     * Arguments saved when the view is created. They must not be null and are read for the "name"
     * and "num" entries.
     */
    public Bundle bundle;

    // 返回键.
    public ImageView backButton;
    // 显示原始姓名.
    public TextView oldNameText;
    // 显示原始身份证号.
    public TextView oldNumText;
    // 修改的姓名输入框.
    public EditText cardNameInput;
    // 旧身份证号输入框.
    public EditText cardNumInput;
    // 新的身份证号输入框.
    public EditText newCardNumInput;
    // 提交按钮.
    public Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();

        // 获取传过来的值
        bundle = getArguments();

        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "cx_fragment_approve_edit_layout"), container, false);
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_approve_back"));
        oldNameText = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_approve_old_name"));
        oldNumText = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_approve_old_num"));
        cardNameInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_approve_inputpwd_cardName"));
        cardNumInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_approve_inputpwd_cardNum"));
        newCardNumInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "cx_approve_inputpwd_cardNum_New"));
        submitButton = (Button) view.findViewById(ResourceUtil.getId(activity, "cx_approve_button_submit"));

        // 将原来信息显示
        oldNameText.setText(bundle.getString("name"));
        oldNumText.setText(bundle.getString("num"));

        // 点击事件
        backButton.setOnClickListener(new ApproveEditCancelListener(this));
        submitButton.setOnClickListener(new ApproveSubmitListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    // 修改认证时，检查身份证号码.
    public static boolean isValidIdCard(PelriTecApproveEditFragment fragment, String card) {
        return !ViewUtils.isBlank(card)
                && card.matches("^[1-9][0-9]{5}(19[0-9]{2}|20[0-9]{2})(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9xX]$");
    }
}
