/*
 * Click listener that closes the sign-in fragment passed to its constructor by calling dismiss on
 * it; nothing else changes.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

public class SignInDismissClick implements android.view.View.OnClickListener {

    public final PelriTecSignInFragment fragment;

    public SignInDismissClick(PelriTecSignInFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
