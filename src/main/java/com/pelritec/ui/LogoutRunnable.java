package com.pelritec.ui;

import com.sobot.chat.ZCSobotApi;

public class LogoutRunnable implements Runnable {
    public final LogoutCallback callback;

    public LogoutRunnable(final LogoutCallback logoutCallback) {
        this.callback = logoutCallback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        callback.accountStore.hideFloatButton();
        ResourceUtil.remove(callback.activity, "token");
        FileStorage fileStorage = FileStorage.StorageHolder.INSTANCE;
        fileStorage.clearInfo();
        UserSession.currentUser.logout();
        if (callback.accountStore.callback != null) {
            callback.accountStore.callback.callBack(3, null);
        }
        if (callback.accountStore.loginAfterLogout) {
            callback.accountStore.loginAfterLogout = false;
            callback.accountStore.showLoginDialog(callback.activity);
        }
        ZCSobotApi.outCurrentUserZCLibInfo(callback.activity);
    }
}
