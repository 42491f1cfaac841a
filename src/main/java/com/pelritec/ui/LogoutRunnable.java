/*
 * Performs the local sign-out on the UI thread once the logout request has answered: it closes
 * dialogs, hides the float button, clears the stored token and user data, reports status 3, may
 * reopen login, and ends the chat library's user info.
 */
package com.pelritec.ui;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.sobot.chat.ZCSobotApi;

public class LogoutRunnable implements Runnable {
    public final LogoutCallback callback;

    public LogoutRunnable(final LogoutCallback logoutCallback) {
        this.callback = logoutCallback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        // The logged-out user's real-name dialog closes with the session.
        if (PelriTecApproveFragment.getInstance().isAdded()) {
            PelriTecApproveFragment.getInstance().dismiss();
        }
        callback.accountStore.hideFloatButton();
        // Removing the stored token before the showLoginDialog call below means its preference
        // fallback finds no token there.
        ResourceUtil.remove(callback.activity, "token");
        FileStorage fileStorage = FileStorage.StorageHolder.INSTANCE;
        fileStorage.clearInfo();
        UserSession.currentUser.logout();
        if (callback.accountStore.callback != null) {
            callback.accountStore.callback.callBack(3, null);
        }
        // The switch-account flag is cleared before use, so one logout reopens login only once.
        if (callback.accountStore.loginAfterLogout) {
            callback.accountStore.loginAfterLogout = false;
            callback.accountStore.showLoginDialog(callback.activity);
        }
        ZCSobotApi.outCurrentUserZCLibInfo(callback.activity);
    }
}
