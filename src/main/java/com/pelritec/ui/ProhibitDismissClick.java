/*
 * Click listener that closes the prohibit fragment passed to its constructor by calling dismiss on
 * it; it changes nothing else.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;

public class ProhibitDismissClick implements android.view.View.OnClickListener {

    public final PelriTecProhibitFragment fragment;

    public ProhibitDismissClick(PelriTecProhibitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
