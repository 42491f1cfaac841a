/*
 * Builds a dialog for entering a password and its confirmation. onCreateView binds the two fields,
 * a back image and a finish button, and constructs the back and finish listeners with this
 * fragment. UserSession.currentUser must be set before the view is created, because its limit caps
 * the length of the first password field. onStart clears both fields each time the shared instance
 * is shown.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.InputPwdDismissClick;
import com.pelritec.ui.InputPwdSubmitClick;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserSession;

public class PelriTecInputPwdFragment extends BaseDialogFragment{
    public EditText pwdEdit;
    public EditText confirmPwdEdit;
    public ImageView backButton;
    public Button finishButton;

    public Activity activity;
    
    /**
     * Returns the same instance on every call, so the view fields belong to the most recent
     * onCreateView.
     */
    public static PelriTecInputPwdFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecInputPwdFragment instance = new PelriTecInputPwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View inputPwdLayout = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_forget_inputpwd_layout"), container, false);
        backButton = (ImageView) inputPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_forget_inputpwd_back"));
        pwdEdit = (EditText) inputPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_forget_inputpwd_pwd"));
        // HideReturnsTransformationMethod shows the typed characters instead of masking them, and
        // the confirmation field is given the same method.
        pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        confirmPwdEdit = (EditText) inputPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_forget_inputpwd_pwd2"));
        confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        finishButton = (Button) inputPwdLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_forget_inputpwd_finish"));

        //密码输入框限制
        pwdEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(UserSession.currentUser.getUserLimit().getPwdLenMax())
        });

        backButton.setOnClickListener(new InputPwdDismissClick(this));
        finishButton.setOnClickListener(new InputPwdSubmitClick(this));
        return inputPwdLayout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing here rather than in onCreateView empties text kept from the previous show, even
        // when the view is reused.
        pwdEdit.setText("");
        confirmPwdEdit.setText("");
    }
}
