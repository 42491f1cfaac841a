/*
 * Click handler that only dismisses the user center fragment it was built with; nothing else is
 * cleaned up here.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class UserCenterDismissListener implements View.OnClickListener{
    public final PelriTecUserCenterFragment userCenterFragment;

    public UserCenterDismissListener(PelriTecUserCenterFragment userCenterFragment) {
        this.userCenterFragment = userCenterFragment;
    }

    @Override
    public void onClick(View view) {
        userCenterFragment.dismiss();
    }
}
