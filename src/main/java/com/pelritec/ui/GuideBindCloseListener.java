/*
 * Closes the guide-bind dialog when its close control is clicked, with no other state change.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;

public class GuideBindCloseListener implements View.OnClickListener
{
    public final PelriTecGuidebindFragment fragment;

    public GuideBindCloseListener(final PelriTecGuidebindFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.dismiss();
    }
}
