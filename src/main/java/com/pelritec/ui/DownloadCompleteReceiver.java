/*
 * Shared broadcast receiver for finished downloads. It looks up the file name stored for the
 * download id, builds the APK path under the sandglass folder of external storage and starts the
 * system installer on that file.
 */
package com.pelritec.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.LongSparseArray;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * Maps download ids to file names. An id with no entry gives null, which the path below spells
     * as "null".
     */
    public LongSparseArray<String> pendingFileNames = new LongSparseArray<>();

    public DownloadCompleteReceiver() {
    }

    public static DownloadCompleteReceiver getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final DownloadCompleteReceiver instance = new DownloadCompleteReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // An intent without the id extra yields -1.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            File apkFile = new File(Environment.getExternalStorageDirectory().toString() + "/sandglass/" + pendingFileNames.get(downloadId));
            Uri uri = Uri.fromFile(apkFile);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // From Android 7 a file URI can't be handed to another app: the installer reads the
            // file through the FileProvider, as AccountStore.installApk hands it over.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority, package name plus ".fileProvider", has to match a provider
                // declared in the manifest whose paths cover the file, or getUriForFile throws
                // IllegalArgumentException.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        }
    }
}
