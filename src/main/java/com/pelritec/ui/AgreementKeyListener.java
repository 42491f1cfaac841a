/*
 * Dialog key listener that lets the agreement fragment decide whether the Back key is swallowed.
 */
package com.pelritec.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelritec.sdk.view.fragment.PelriTecAgreementFragment;

public class AgreementKeyListener implements DialogInterface.OnKeyListener{
    public final PelriTecAgreementFragment fragment;
    public AgreementKeyListener (PelriTecAgreementFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the dialog stays open while showPolicy is set;
            // false lets the dialog handle Back as usual.
            return this.fragment.showPolicy;
        } else {
            return false;
        }
    }
}
