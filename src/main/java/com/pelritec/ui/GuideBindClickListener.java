/*
 * Opens a bind screen chosen by the current user's trial status: trial users get the guest-bind
 * fragment and others get the phone-bind fragment. Each is shown under a fixed tag through the
 * host activity's fragment manager. The guide fragment itself is not dismissed here.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

/**
 * 引导绑定监听器
 */
public class GuideBindClickListener implements View.OnClickListener
{
    public final PelriTecApproveGuidebindFragment fragment;

    public GuideBindClickListener(PelriTecApproveGuidebindFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (UserSession.currentUser.isTrial())
        {
            PelriTecGuestBindFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecGuestBindFragment");
        }
        else
        {
            PelriTecBindFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecBindFragment");
        }
    }
}
