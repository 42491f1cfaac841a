/*
 * Opens customer service from the update notice's confirm button, using the notice's activity.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUpdateNoticeFragment;

public class UpdateNoticeConfirmListener implements View.OnClickListener {
    private final PelriTecUpdateNoticeFragment updateNoticeFragment;

    public UpdateNoticeConfirmListener(PelriTecUpdateNoticeFragment updateNoticeFragment) {
        this.updateNoticeFragment = updateNoticeFragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike the exit listener, this neither dismisses the notice nor ends the process.
        AccountStore.getInstance().openCustomerService(updateNoticeFragment.activity);

    }
}
