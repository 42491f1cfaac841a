/*
 * Click listener that closes the notice fragment by calling its dismiss method each time the view
 * is clicked.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.PelriTecNoticeFragment;

public class NoticeDismissListener implements View.OnClickListener {

    public final PelriTecNoticeFragment fragment;

    public NoticeDismissListener(PelriTecNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
