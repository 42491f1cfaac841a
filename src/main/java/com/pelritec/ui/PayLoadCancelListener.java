/*
 * Dialog cancel listener that finishes the pay load fragment's activity, so cancelling the dialog
 * closes that whole activity, not only the dialog.
 */
package com.pelritec.ui;

import android.content.DialogInterface;

import com.pelritec.sdk.view.fragment.pay.PelriTecPayLoadFragment;

public class PayLoadCancelListener implements DialogInterface.OnCancelListener {

    public final PelriTecPayLoadFragment fragment;

    public PayLoadCancelListener(PelriTecPayLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.activity.finish();
    }
}
