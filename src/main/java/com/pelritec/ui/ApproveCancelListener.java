/*
 * Closes the approve fragment when its cancel view is clicked, and does nothing else.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;

public class ApproveCancelListener implements View.OnClickListener
{
    public final PelriTecApproveFragment fragment;

    public ApproveCancelListener(PelriTecApproveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dismiss();
    }
}
