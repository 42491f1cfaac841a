/*
 * Dialog that guides the user to real-name verification, with a fixed title and an image button.
 * Back and image clicks go to listeners that receive this fragment. One shared instance is reached
 * through getInstance, so its fields persist between showings.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.GuideBindCancelListener;
import com.pelritec.ui.GuideBindClickListener;
import com.pelritec.ui.ResourceUtil;

public class PelriTecApproveGuidebindFragment extends BaseDialogFragment {

	public Activity activity;

	// 后退图片。
	public ImageView backButton;
	public TextView typeText;
	public ImageView imgButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity(); 
		View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_guide_bind"), container, false);
		backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_guide_bind_back"));
		typeText = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_guide_bind_type"));
		imgButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_guide_bind_img"));
		
		// The title text is always 实名认证, whatever arguments were given.
		typeText.setText("实名认证");

		backButton.setOnClickListener(new GuideBindCancelListener(this));
		imgButton.setOnClickListener(new GuideBindClickListener(this));

		return view;
	}
	
	// 获取实例。
	public static PelriTecApproveGuidebindFragment getInstance() {
		return InstanceHolder.instance;
	}

	public static class InstanceHolder {
		public static final PelriTecApproveGuidebindFragment instance = new PelriTecApproveGuidebindFragment();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
}
