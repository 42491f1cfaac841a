/*
 * Click handler that forwards an account click to the listener that AccountListFramentDialog holds
 * in a static field.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.game.interf.OnOptionListener;
import com.pelritec.game.view.AccountListFramentDialog;

public class AccountClickListener implements View.OnClickListener {
    public AccountClickListener(AccountListFramentDialog dialog) {
    }

    @Override
    public void onClick(View v) {
        OnOptionListener listener = AccountListFramentDialog.listener;
        // When the static listener is null, the click is ignored.
        if (listener != null) {
            listener.onAccountClick();
        }
    }
}
