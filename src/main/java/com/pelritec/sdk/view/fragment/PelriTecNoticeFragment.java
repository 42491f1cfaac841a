/*
 * Notice dialog that shows a message with an agree button. getInstance stores the text in a static
 * field and returns one shared instance held by the nested holder class. onCreateView reads that
 * field each time the view is built, so getInstance must run before the dialog is shown. Key
 * events and the agree button are handed to NoticeKeyListener and NoticeDismissListener, each
 * given this fragment.
 */
package com.pelritec.sdk.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.NoticeKeyListener;
import com.pelritec.ui.NoticeDismissListener;

public class PelriTecNoticeFragment extends BaseDialogFragment {
	public TextView msgView;
	public Button agreeButton;
	public Activity mainActivity;
	public static String message;

	/**
	 * Because message is static and the instance is shared, a later call replaces the text for the
	 * same dialog. The new text appears the next time the view is created.
	 */
	public static PelriTecNoticeFragment getInstance(String message){
		PelriTecNoticeFragment.message = message;
		return InstanceHolder.instance;
	}

	/**
	 * The holder class is initialised on first access, so the instance is created only when
	 * getInstance is first called.
	 */
	public static class InstanceHolder{
		public static final PelriTecNoticeFragment instance = new PelriTecNoticeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mainActivity = getActivity();
		View view = inflater.inflate(ResourceUtil.getLayoutId(mainActivity, "cx_dialog_notice_layout"), null);
		msgView = (TextView) view.findViewById(ResourceUtil.getId(mainActivity, "cx_dialog_notice_msg"));
		msgView.setText(message);
		agreeButton = (Button) view.findViewById(ResourceUtil.getId(mainActivity, "cx_dialog_notice_agree"));
		getDialog().setOnKeyListener(new NoticeKeyListener(this));
		agreeButton.setOnClickListener(new NoticeDismissListener(this));
		return view;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
