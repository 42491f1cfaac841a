/*
 * Click handler that opens customer service through the account store. It passes the user center's
 * current activity, which is null once the fragment is detached.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class UserCenterActionListener implements View.OnClickListener{

    public final PelriTecUserCenterFragment userCenterFragment;

    public UserCenterActionListener(PelriTecUserCenterFragment userCenterFragment) {
        this.userCenterFragment = userCenterFragment;
    }

    @Override
    public void onClick(View view) {
        AccountStore.getInstance().openCustomerService(userCenterFragment.getActivity());
    }

}
