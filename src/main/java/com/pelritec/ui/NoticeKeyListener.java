/*
 * Dialog key listener that always consumes the Back key, so it cannot dismiss the notice dialog;
 * other keys pass through.
 */
package com.pelritec.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelritec.sdk.view.fragment.PelriTecNoticeFragment;

public class NoticeKeyListener implements DialogInterface.OnKeyListener{
    public NoticeKeyListener (PelriTecNoticeFragment fragment) {}
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
