/*
 * Opens a binding dialog from the guide-bind screen. It shows the guest-bind dialog when the
 * current session is a trial account and the regular bind dialog otherwise, and leaves the guide
 * dialog open in both cases.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;

public class GuideBindClickListener2 implements View.OnClickListener
{
    public final PelriTecGuidebindFragment fragment;

    @Override
    public void onClick(View v) {
        if (UserSession.currentUser.isTrial()) {
            PelriTecGuestBindFragment.getInstance().show(
                    fragment.activity.getFragmentManager(), "PelriTecGuestBindFragment");
        } else {
            PelriTecBindFragment.getInstance().show(fragment.activity.getFragmentManager(), "PelriTecBindFragment");
        }
    }

    public GuideBindClickListener2(final PelriTecGuidebindFragment fragment)
    {
        this.fragment = fragment;
    }
}
