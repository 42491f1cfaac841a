/*
 * Click listener that closes the user-list fragment passed to its constructor by calling dismiss
 * on it; no other state is changed.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecHBUserListFragment;

public class UserListDismissClick implements android.view.View.OnClickListener {

    public final PelriTecHBUserListFragment fragment;

    public UserListDismissClick(PelriTecHBUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
