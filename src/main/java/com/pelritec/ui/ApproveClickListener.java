package com.pelritec.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;

/**
 * Opens the shared real-name fragment in trial-identify mode. The pay context must be an Activity.
 */
public class ApproveClickListener implements DialogInterface.OnClickListener {

    public final PayCheckRunnable owner;

    public ApproveClickListener(PayCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PelriTecApproveFragment.getInstance().isTrialIndentify = true;
        //前往实名
        PelriTecApproveFragment.getInstance().show(((Activity) owner.callback.context).getFragmentManager(),
                "PelriTecApproveFragment");
    }
}
