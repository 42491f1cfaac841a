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
        if (callback.accountStore.callback != null) {
            callback.accountStore.callback.callBack(3, null);
        }
        ZCSobotApi.outCurrentUserZCLibInfo(callback.activity);
    }
}
