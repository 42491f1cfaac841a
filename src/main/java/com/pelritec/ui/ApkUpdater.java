package com.pelritec.ui;

import android.os.Handler;

import java.io.File;

public class ApkUpdater {

    /**
     * The ProgressListener that ApkCache casts its listener to: progress goes to handler as what 0
     * with the percent in obj, then onSuccess or onFailure is called.
     */
    public abstract static class DownloadCallback implements ApkCache.ProgressListener {
        public final Handler handler;

        public DownloadCallback(Handler handler) {
            this.handler = handler;
        }

        public abstract void onSuccess(File file);

        public abstract void onFailure(Exception e);
    }
}
