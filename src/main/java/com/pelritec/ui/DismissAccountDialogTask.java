/*
 * Runnable that closes the shared account list dialog, but only while that instance is added. The
 * fragment passed to the constructor is not kept.
 */
package com.pelritec.ui;

import com.pelritec.game.view.AccountListFramentDialog;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

/**
 * 关闭账号列表对话框
 */
public class DismissAccountDialogTask implements Runnable {

    public DismissAccountDialogTask(PelriTecFastJoinFragment fastJoinFragment) {
    }

    @Override
    public void run() {
        if (AccountListFramentDialog.getInstance().isAdded()) {
            AccountListFramentDialog.getInstance().dismiss();
        }
    }
}
