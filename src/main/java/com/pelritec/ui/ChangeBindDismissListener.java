/*
 * Click handler that only closes the change-bind fragment it was built with. It sends nothing and
 * reads no field.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecChangeBindFragment;

/**
 * 关闭
 */
public class ChangeBindDismissListener implements View.OnClickListener {

    public final PelriTecChangeBindFragment fragment;

    public ChangeBindDismissListener(PelriTecChangeBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
