/*
 * Switches from the account list dialog to the phone-login dialog when the bound view is clicked,
 * then closes the account list.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecHBAccountListFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class AccountListPhoneClickListener implements View.OnClickListener
{

    public final PelriTecHBAccountListFragment fragment;

    @Override
    public void onClick(View v) {
        // Dismissing a phone-login dialog that is already added keeps show() from being called on
        // an attached fragment, so the dialog is shown fresh.
        if(PelriTecHBPhoneLoginFragment.getInstance().isAdded())
            PelriTecHBPhoneLoginFragment.getInstance().dismiss();

        PelriTecHBPhoneLoginFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecHBPhoneLoginFragment");

        fragment.dismiss();

    }

    public AccountListPhoneClickListener(final PelriTecHBAccountListFragment fragment)
    {
        this.fragment = fragment;
    }
}
