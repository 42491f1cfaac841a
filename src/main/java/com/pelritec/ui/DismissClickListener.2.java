package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class DismissClickListener implements View.OnClickListener {
    private final PelriTecUnBindFragment unBindFragment;

    public DismissClickListener(PelriTecUnBindFragment unBindFragment) {
        this.unBindFragment = unBindFragment;
    }

    @Override
    public void onClick(View view) {
        unBindFragment.dismiss();
    }
}
