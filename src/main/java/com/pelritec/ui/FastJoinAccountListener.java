/*
 * Click handler that opens customer service through the AccountStore singleton. It passes the host
 * activity that the fast-join fragment returns from getActivity().
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

/**
 * 客服
 */
public class FastJoinAccountListener implements View.OnClickListener {

    public final PelriTecFastJoinFragment fragment;

    public FastJoinAccountListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AccountStore.getInstance().openCustomerService(fragment.getActivity());
    }
}
