/*
 * Closes the forgot-password dialog on click by calling dismiss on the fragment it was built with,
 * holding no other state and checking nothing first.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;

public class ForgetPwdCloseClickListener implements View.OnClickListener {
    public final PelriTecForgetPwdFragment fragment;

    public ForgetPwdCloseClickListener(PelriTecForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
