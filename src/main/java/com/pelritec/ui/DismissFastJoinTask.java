/*
 * Task that closes the shared PelriTecFastJoinFragment only while it is attached, so running it
 * after the fragment is gone does nothing.
 */
package com.pelritec.ui;

import com.pelritec.game.view.AccountListFramentDialog;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class DismissFastJoinTask implements Runnable {

    public DismissFastJoinTask(AccountListFramentDialog dialog) {
    }

    @Override
    public void run() {
        if (PelriTecFastJoinFragment.getInstance().isAdded()) {
            PelriTecFastJoinFragment.getInstance().dismiss();
        }
    }
}
