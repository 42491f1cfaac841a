/*
 * Routes a click to the fragment: an account chooser when the fragment holds accounts, otherwise a
 * fast login passed null.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

import java.util.List;

public class FastJoinClickListener implements View.OnClickListener {

  public final PelriTecFastJoinFragment fragment;

  public FastJoinClickListener(PelriTecFastJoinFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    List<String> accountList = fragment.accountList;
    // A null list and an empty list both take the fast-login branch.
    if (accountList != null && accountList.size() > 0) {
      PelriTecFastJoinFragment.showAccountChooser(fragment, fragment.accountList);
    } else {
      PelriTecFastJoinFragment.startFastLogin(fragment, null);
    }
  }
}
