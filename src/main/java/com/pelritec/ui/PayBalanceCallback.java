/*
 * Receives the balance query result and closes the loading dialog. On success it stores the
 * balance on the current user and opens the pay fragment; on failure it reports code -4 to the pay
 * activity.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.pay.PelriTecPayLoadFragment;

/**
 * Handles the balance result. fragment.activity must be a PelriTecPayActivity, because both outcomes
 * cast it.
 */
public class PayBalanceCallback extends ResultCallback {

    public final PelriTecPayLoadFragment fragment;
    public final LoadingDialog loadingDialog;

    @Override
    public void onResult(PelriTecResult result, Bundle data) {
        // The dialog is closed first, so it goes away on success and failure alike.
        loadingDialog.dismiss();
        if (result.isOK()) {
            String balance = data.getString("balance");
            // On success, a blank or missing balance does nothing beyond closing the dialog, and
            // the pay screen does not open.
            if (!StringUtils.isBlank(balance)) {
                // The balance must be a plain integer string such as "250"; anything else makes
                // parseInt throw NumberFormatException.
                int iBalance = Integer.parseInt(balance);
                UserSession.currentUser.setBlance(iBalance);
                PelriTecPayActivity pay = (PelriTecPayActivity) fragment.activity;
                pay.gotoPayFragment();
            }
        } else {
            PelriTecPayActivity pay = (PelriTecPayActivity) fragment.activity;
            pay.payCallBack(-4, null);
        }
    }

    public PayBalanceCallback(PelriTecPayLoadFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
