/*
 * Broadcast receiver singleton that deletes the cached update APK on every package-added broadcast
 * that carries a data URI, whichever package the broadcast names.
 */
package com.pelritec.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 有应用安装完成时删除缓存的 Apk
 *
 */
public class ReceiverHost extends BroadcastReceiver {

    public static class InstanceHolder {
        public static final ReceiverHost INSTANCE = new ReceiverHost();
    }

    /**
     * Returns the same object each time, so it can be unregistered with the instance it was
     * registered with.
     */
    public static ReceiverHost getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Broadcasts with any other action, or without a data URI, are ignored.
        if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction()) && intent.getData() != null) {
            intent.getData().getSchemeSpecificPart();

            // no matter whether it is the one to update, always delete
            ApkCache.InstanceHolder.INSTANCE.deleteCachedApk();
        }

    }

    private ReceiverHost() {
    }
}
