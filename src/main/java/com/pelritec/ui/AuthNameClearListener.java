package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;

/**
 * Clears only the name input and leaves the ID input with its current text.
 */
public class AuthNameClearListener implements View.OnClickListener {

    public final PelriTecAuthFragment fragment;

    public AuthNameClearListener(PelriTecAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.nameInput.setText("");
    }
}
