/*
 * Click listener that passes a click to the pay fragment's hostActivity as a back press, so
 * navigation follows that activity's own back handling.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.pay.PelriTecPayFragment;

public class PayBackClickListener implements View.OnClickListener {

    public final PelriTecPayFragment fragment;

    public PayBackClickListener(PelriTecPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hostActivity.onBackPressed();
    }
}
