/*
 * Opens the forgot-password dialog over the login dialog when clicked. The login dialog stays
 * showing, and there is no check for an already added target.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;

public class ForgetPwdClickListener3 implements View.OnClickListener
{
    public final PelriTecHBLoginFragment fragment;

    @Override
    public void onClick(View v) {
        PelriTecForgetPwdFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecForgetPwdFragment");
    }

    public ForgetPwdClickListener3(final PelriTecHBLoginFragment fragment)
    {
        this.fragment = fragment;
    }
}
