/*
 * Opens the sign-up screen through the host PelriTecMainActivity. Before that, it carries any
 * non-blank username text into PelriTecMainActivity.mLastLoginAccount.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

/**
 * 立即注册
 */
public class SignInClickListener implements View.OnClickListener
{
    public final PelriTecAccountLoginFragment fragment;

    public SignInClickListener(PelriTecAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // A blank input leaves mLastLoginAccount as it was, and the cast below requires a
        // PelriTecMainActivity host.
        if (!SobotStringUtils.isTextBlank(fragment.phoneInput))
        {
            PelriTecMainActivity.mLastLoginAccount = fragment.phoneInput.getText().toString();
        }
        ((PelriTecMainActivity) fragment.activity).goToSignInFragment();
    }
}
