package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

/**
 * 返回: passes the click to the activity's back handling, as the system back key would.
 */
public class AccountBackClickListener implements View.OnClickListener {

    public final PelriTecAccountLoginFragment fragment;

    public AccountBackClickListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
