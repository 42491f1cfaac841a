/*
 * Closes either the dialog it is attached to (dialog click) or the stored PelriTecUnBindFragment
 * (view click).
 */
package com.pelritec.ui;

import android.content.DialogInterface;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class DismissClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private final PelriTecUnBindFragment unBindFragment;

    /**
     * The owner is ignored and unBindFragment stays null, so an instance built this way only works
     * as a dialog listener.
     */
    public DismissClickListener(PayCheckRunnable owner) {
        this.unBindFragment = null;
    }

    public DismissClickListener(PelriTecUnBindFragment unBindFragment) {
        this.unBindFragment = unBindFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        unBindFragment.dismiss();
    }
}
