/*
 * Dismisses the guide-bind fragment when its cancel view is tapped, and changes nothing about the
 * user.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;

public class GuideBindCancelListener implements View.OnClickListener
{
    public final PelriTecApproveGuidebindFragment fragment;

    public GuideBindCancelListener(PelriTecApproveGuidebindFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dismiss();
    }
}
