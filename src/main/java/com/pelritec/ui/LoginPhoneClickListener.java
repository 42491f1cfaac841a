/*
 * Moves from the login dialog to the phone-login dialog. The phone-login dialog is shown only if
 * it is not already added, and the login dialog is dismissed in either case.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class LoginPhoneClickListener implements View.OnClickListener
{
    public final PelriTecHBLoginFragment fragment;

    @Override
    public void onClick(View v) {
        if(!PelriTecHBPhoneLoginFragment.getInstance().isAdded())
            PelriTecHBPhoneLoginFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecHBPhoneLoginFragment");

        fragment.dismiss();
    }

    public LoginPhoneClickListener(final PelriTecHBLoginFragment fragment)
    {
        this.fragment = fragment;
    }
}
