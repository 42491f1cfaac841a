/*
 * Switches from phone login to account login: the shared account-login instance is dismissed if
 * already added, shown again, and then the phone-login fragment closes.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class PhoneLoginToAccountClick implements android.view.View.OnClickListener {

    public final PelriTecHBPhoneLoginFragment fragment;

    public PhoneLoginToAccountClick(PelriTecHBPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps show from being called on an instance that is already added.
        if (PelriTecHBLoginFragment.getInstance().isAdded()) {
            PelriTecHBLoginFragment.getInstance().dismiss();
        }
        PelriTecHBLoginFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecHBLoginFragment");
        fragment.dismiss();
    }
}
