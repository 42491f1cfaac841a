/*
 * Closes the guest password dialog when the view this listener is attached to is clicked, and does
 * nothing else.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;

public class GuestPwdDismissListener implements View.OnClickListener {
    public final PelriTecGuestPwdFragment guestPwdFragment;

    public GuestPwdDismissListener(PelriTecGuestPwdFragment guestPwdFragment) {
        this.guestPwdFragment = guestPwdFragment;
    }

    @Override
    public void onClick(View view) {
        guestPwdFragment.dismiss();
    }
}
