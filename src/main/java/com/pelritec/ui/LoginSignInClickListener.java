/*
 * Opens the sign-in dialog from the login dialog. If the account field is not blank, it first
 * saves that field's untrimmed text in mLastLoginAccount on the main activity.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

public class LoginSignInClickListener implements View.OnClickListener
{
    public final PelriTecHBLoginFragment fragment;

    @Override
    public void onClick(View v) {
        if(!SobotStringUtils.isTextBlank(fragment.phoneEdit))
            PelriTecMainActivity.mLastLoginAccount = fragment.phoneEdit.getText().toString();

        PelriTecSignInFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecSignInFragment");
    }

    public LoginSignInClickListener(final PelriTecHBLoginFragment fragment)
    {
        this.fragment = fragment;
    }
}
