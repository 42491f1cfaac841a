package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

/**
 * 忘记密码
 */
public class ForgetPwdClickListener implements View.OnClickListener
{
    public final PelriTecAccountLoginFragment fragment;

    public ForgetPwdClickListener(PelriTecAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The host activity must be a PelriTecMainActivity; any other host makes this cast throw.
     */
    @Override
    public void onClick(View v)
    {
        ((PelriTecMainActivity) fragment.activity).goToForGetPwdFragment();
    }
}
