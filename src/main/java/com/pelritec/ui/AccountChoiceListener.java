/*
 * Handles a pick from the saved-account dialog: it closes the dialog, then logs in with the list
 * entry at the tapped position.
 */
package com.pelritec.ui;

import android.content.DialogInterface;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

import java.util.List;

public class AccountChoiceListener implements DialogInterface.OnClickListener
{
    public final PelriTecAccountLoginFragment fragment;
    public final List items;

    public AccountChoiceListener(final PelriTecAccountLoginFragment fragment, List list)
    {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
        // id is the tapped row index and must fall inside items, and each entry is cast to String.
        PelriTecAccountLoginFragment.loginWithAccount(fragment, (String) items.get(id));
    }
}
