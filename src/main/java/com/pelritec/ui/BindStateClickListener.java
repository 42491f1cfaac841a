/*
 * Click handler that chooses which binding dialog to show from the current user's state and shows
 * it on the activity's fragment manager.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecCheckBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class BindStateClickListener implements View.OnClickListener{
    public final Activity activity;

    public BindStateClickListener(PelriTecUserCenterFragment userCenterFragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseDialogFragment fragment = null;
        FragmentManager fragmentManager = activity.getFragmentManager();
        // A bound mobile or a flag of 1 leads to the check-bind dialog. Otherwise trial users get
        // the guest bind dialog and everyone else the plain bind dialog. UserSession.currentUser
        // is dereferenced without a null check, so it must be set before this click.
        if (UserSession.currentUser.hasBindMobile() || UserSession.currentUser.getFlag() == 1) {
            fragment = PelriTecCheckBindFragment.getInstance();
            fragment.show(fragmentManager, "PelriTecCheckBindFragment");
        } else {
            if (UserSession.currentUser.isTrial()) {
                fragment = PelriTecGuestBindFragment.getInstance();
                fragment.show(fragmentManager, "PelriTecGuestBindFragment");
            } else {
                fragment = PelriTecBindFragment.getInstance();
                fragment.show(fragmentManager, "PelriTecBindFragment");
            }
        }
    }

}
