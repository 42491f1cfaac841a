/*
 * A dialog that shows a guide image with a back button. onCreateView inflates the layout and gives
 * both the back button and the image a click listener that receives this fragment; what those taps
 * do is decided in the listeners. One shared instance is returned by getInstance, and onStart adds
 * nothing beyond the base class.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.GuideBindCloseListener;
import com.pelritec.ui.GuideBindClickListener2;
import com.pelritec.ui.ResourceUtil;

/**
 * 系统名称：PelriTecSDK
 * 模块名称：PelriTecGuidebindFragment
 */
public class PelriTecGuidebindFragment extends BaseDialogFragment {
    public Activity activity;
    public ImageView backButton;
    public ImageView guideImage;

    /**
     * Only delegates to the base class.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        activity = getActivity();
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_guide_bind"), container, false);
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_guide_bind_back"));
        guideImage = (ImageView)view.findViewById(ResourceUtil.getId(activity,"cx_guide_bind_img"));

        // The listeners receive this fragment so they can dismiss it or reach its activity field.
        backButton.setOnClickListener(new GuideBindCloseListener(this));
        guideImage.setOnClickListener(new GuideBindClickListener2(this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each call returns one shared instance, so the dialog is never shown as two separate objects.
     */
    public static PelriTecGuidebindFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecGuidebindFragment instance = new PelriTecGuidebindFragment();
    }
}
