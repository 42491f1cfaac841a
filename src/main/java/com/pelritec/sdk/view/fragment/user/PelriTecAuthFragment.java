/*
 * Inflates a verification dialog layout looked up by resource name, stores two text inputs, two
 * clear icons, a submit button and a back icon in public fields, then gives each clickable view a
 * listener built with this fragment. One shared instance comes from a nested holder class. The
 * public fields are only assigned in onCreateView, so anything reading them before the view is
 * created sees null.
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

import com.pelritec.ui.AuthDismissListener;
import com.pelritec.ui.AuthIdClearListener;
import com.pelritec.ui.AuthNameClearListener;
import com.pelritec.ui.AuthSubmitListener;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.ResourceUtil;

public class PelriTecAuthFragment extends BaseDialogFragment {

    public Activity activity;
    public EditText nameInput;
    public EditText idInput;
    public ImageView nameClearButton;
    public ImageView idClearButton;
    public Button bindButton;
    public ImageView backButton;


    /**
     * The holder's static field is created when the holder class is first initialised, which the
     * JVM does once, so every call returns the same fragment object and it is not built until
     * first requested.
     */
    public static PelriTecAuthFragment getInstance() {
        return AuthFragmentHolder.instance;
    }

    public static class AuthFragmentHolder {
        public static final PelriTecAuthFragment
            instance = new PelriTecAuthFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        // attachToRoot is false because the DialogFragment framework places the returned view
        // itself; the inflater only needs the container for layout parameters here.
        View authView = inflater.inflate(ResourceUtil
            .getLayoutId(getActivity(),
                "ly_fragment_auth_layout"), container, false);
        // Each view id is resolved at runtime from its resource name through ResourceUtil rather
        // than from compile-time R constants, so the layout's id names must match these strings
        // exactly.
        nameInput = (EditText) authView.findViewById(ResourceUtil
            .getViewId(activity, "ly_signin_name"));
        idInput = (EditText) authView.findViewById(ResourceUtil
            .getViewId(activity, "ly_signin_id"));
        nameClearButton = (ImageView) authView.findViewById(ResourceUtil
            .getViewId(activity, "ly_signin_name_clear"));
        idClearButton = (ImageView) authView.findViewById(ResourceUtil
            .getViewId(activity,"ly_signin_id_clear"));
        bindButton = (Button) authView.findViewById(ResourceUtil
            .getViewId(activity, "ly_auth_bind"));
        backButton = (ImageView) authView.findViewById(ResourceUtil
            .getViewId(activity, "ly_iv_back"));

        // ------------------ 事件处理 ------------------

        // 清除用户名输入框
        nameClearButton.setOnClickListener(new AuthNameClearListener(this));
        // 清除身份证输入框
        idClearButton.setOnClickListener(new AuthIdClearListener(this));

        // 返回
        backButton.setOnClickListener(new AuthDismissListener(this));
        // 提交认证信息
        bindButton.setOnClickListener(new AuthSubmitListener(this));

        return authView;
    }

    /**
     * Both overrides only delegate to the superclass and add no behaviour of their own.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
