/*
 * Click listener that empties the login fragment's pwdInput field; the field is read at click
 * time, so it must be non-null by then.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

public class ClearPasswordClickListener implements View.OnClickListener {

    public final PelriTecAccountLoginFragment fragment;

    public ClearPasswordClickListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pwdInput.setText("");
    }
}
