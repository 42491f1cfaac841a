/*
 * Click handler that only closes the check-bind fragment it was built with. It sends nothing and
 * reads no field.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecCheckBindFragment;

/**
 * 关闭
 */
public class CheckBindDismissListener implements View.OnClickListener {

    public final PelriTecCheckBindFragment fragment;

    public CheckBindDismissListener(PelriTecCheckBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
