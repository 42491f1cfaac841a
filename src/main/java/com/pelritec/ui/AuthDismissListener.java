/*
 * Click handler that closes the auth fragment it was built with. It sends nothing and reads no
 * input.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;

/**
 * 关闭
 */
public class AuthDismissListener implements View.OnClickListener {

    public final PelriTecAuthFragment fragment;

    public AuthDismissListener(PelriTecAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
