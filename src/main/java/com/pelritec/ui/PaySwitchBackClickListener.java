/*
 * Click listener on the pay switch screen that passes a click to the fragment's activity as a back
 * press, leaving navigation to that activity's back handling.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.pay.PelriTecPaySwitchFragment;

public class PaySwitchBackClickListener implements View.OnClickListener {

    public final PelriTecPaySwitchFragment fragment;

    public PaySwitchBackClickListener(PelriTecPaySwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
