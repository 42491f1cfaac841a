package com.pelritec.sdk.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;
import com.pelritec.ui.AgreementKeyListener;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.ResourceUtil;

/**
 * 用户协议 / 隐私政策: shows the user agreement, or the privacy policy after showPolicy(), in a
 * WebView. Confirm ticks the register screen's agreement box and closes the dialog.
 */
public class PelriTecAgreementFragment extends BaseDialogFragment {

    // 是否显示隐私政策; Back is blocked while it is set.
    public boolean showPolicy = false;

    public static PelriTecAgreementFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final PelriTecAgreementFragment INSTANCE = new PelriTecAgreementFragment();
    }

    /**
     * Shows the privacy policy on the next showing instead of the agreement.
     */
    public PelriTecAgreementFragment showPolicy() {
        showPolicy = true;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_chu_xin_web"), container, false);
        TextView titleText = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "webFgTitle"));
        WebView webView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "webFgWebView"));
        Button confirmButton = (Button) view.findViewById(ResourceUtil.getId(getActivity(), "webFgDetermine"));
        if (showPolicy) {
            titleText.setText("\u9690\u79c1\u653f\u7b56");
            webView.loadUrl("https://portal.example/about/privacy.shtml");
        } else {
            titleText.setText("\u7528\u6237\u534f\u8bae");
            webView.loadUrl("https://portal.example/about/protocol.shtml");
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PelriTecSignInFragment.getInstance().agreeAgreement();
                dismiss();
            }
        });
        getDialog().setOnKeyListener(new AgreementKeyListener(this));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The next plain showing is the agreement again.
        showPolicy = false;
        super.onDismiss(dialog);
    }
}
