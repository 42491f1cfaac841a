/*
 * Dismisses the approve-edit fragment on click, and nothing typed into its inputs is checked or
 * sent.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveEditFragment;

public class ApproveEditCancelListener implements View.OnClickListener
{
    public final PelriTecApproveEditFragment fragment;

    public ApproveEditCancelListener(PelriTecApproveEditFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.dismiss();
    }
}
