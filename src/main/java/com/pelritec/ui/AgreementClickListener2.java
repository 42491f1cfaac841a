/*
 * Shows the shared agreement dialog over the sign-in fragment's activity when the clicked view is
 * tapped.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.PelriTecAgreementFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

public class AgreementClickListener2 implements View.OnClickListener {
    private final PelriTecSignInFragment signInFragment;

    public AgreementClickListener2(PelriTecSignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onClick(View view) {
        // The singleton is shown through the activity's fragment manager, tagged with its class
        // name.
        PelriTecAgreementFragment.getInstance().show(signInFragment.activity .getFragmentManager(),"PelriTecAgreementFragment");
    }
}
