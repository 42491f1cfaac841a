/*
 * Click handler that only closes the bind fragment it was built with. It sends nothing and reads
 * no field.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;

/**
 * 关闭
 */
public class BindDismissListener implements View.OnClickListener {

    public final PelriTecBindFragment fragment;

    public BindDismissListener(PelriTecBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
