package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;

/**
 * Clears only the ID input and leaves the name input with its current text.
 */
public class AuthIdClearListener implements View.OnClickListener {

    public final PelriTecAuthFragment fragment;

    public AuthIdClearListener(PelriTecAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.idInput.setText("");
    }
}
