/*
 * Click listener that closes the reset-password fragment passed to its constructor by calling
 * dismiss on it; nothing else changes.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;

public class ResetPwdDismissClick implements android.view.View.OnClickListener {

    public final PelriTecResetPwdFragment fragment;

    public ResetPwdDismissClick(PelriTecResetPwdFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
