/*
 * Closes the guest phone-binding dialog, and it first dismisses the guide-bind and
 * approve-guide-bind dialogs when their shared instances are currently added. The isAdded checks
 * limit dismiss to attached instances, and the binding dialog itself is dismissed last with no
 * check.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;

public class GuestBindCloseClickListener implements View.OnClickListener {

    public final PelriTecGuestBindFragment fragment;

    public GuestBindCloseClickListener(PelriTecGuestBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 隐藏引导绑定界面
        if (PelriTecGuidebindFragment.getInstance().isAdded()) {
            PelriTecGuidebindFragment.getInstance().dismiss();
        }

        // 隐藏审核界面
        if (PelriTecApproveGuidebindFragment.getInstance().isAdded()) {
            PelriTecApproveGuidebindFragment.getInstance().dismiss();
        }

        // 隐藏绑定手机界面
        fragment.dismiss();
    }
}
