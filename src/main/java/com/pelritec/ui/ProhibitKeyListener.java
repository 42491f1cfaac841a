/*
 * Dialog key listener that swallows the back key so that key cannot close the dialog; the
 * constructor ignores its fragment argument.
 */
package com.pelritec.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;

public class ProhibitKeyListener implements DialogInterface.OnKeyListener {

    public ProhibitKeyListener(PelriTecProhibitFragment fragment) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Any other key returns false and gets the dialog's default handling.
        return false;
    }
}
