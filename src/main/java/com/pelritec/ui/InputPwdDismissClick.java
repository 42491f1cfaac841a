/*
 * Click listener that closes the input-password fragment passed to its constructor by calling
 * dismiss on it; nothing else is touched.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;

public class InputPwdDismissClick implements android.view.View.OnClickListener {

    public final PelriTecInputPwdFragment fragment;

    public InputPwdDismissClick(PelriTecInputPwdFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
