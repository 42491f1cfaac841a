package com.pelritec.ui;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the owner is not kept.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(PayCheckRunnable owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
