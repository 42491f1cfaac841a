/*
 * Serves an update package whose version equals the installed one, then taps through the notice
 * and its confirm alert. The archive at the download path is made to report the installed
 * package's info. After the single download, the SDK is expected to toast that the latest version
 * is installed, delete the file and start no install activity.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The update notice the start-up check shows when the server offers an update: its download
 * button fetches the package; one no newer than the installed version is not installed but
 * dropped from the cache.
 */
public class UpdateNoticeTest extends GameTestBase {

    @Test
    public void noticeDownloadOfTheInstalledVersionIsDroppedFromTheCache() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Using the app's own package name lets the installed info be fetched and handed to the
        // archive.
        String apkName = "com.lanreza.nemou3d";
        server.store.put("package:" + apkName, "stand-in package 1.0");
        server.store.put("updateUrl", server.baseUrl + "pack/update.apk?apkName=" + apkName);
        startGame();
        PackageInfo installed = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(apkName);
        installed.versionName = "1.0";
        // The download is expected at 1.apk in the external downloads directory; the archive info
        // set there holds versionName 1.0.
        final File apk = new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1.apk");
        shadowOf(game.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), installed);

        dialogView("PelriTecUpdateNoticeFragment", "cx_update_notice_button_success").performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("已安装最新版本");
        assertFalse(apk.exists());
        assertEquals(1, server.requests("update.apk").size());
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }
}
