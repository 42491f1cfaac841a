/*
 * Click listener that closes the given services fragment by calling its dismiss.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecServicesFragment;

/**
 * 更多服务:取消
 */
public class DismissClickListener2 implements View.OnClickListener {
    public final PelriTecServicesFragment fragment;

    public DismissClickListener2(PelriTecServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
