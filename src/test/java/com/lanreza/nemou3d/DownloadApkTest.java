/*
 * Runs downloadApk() from a started game against the server's store, where the key "package:" plus
 * the package name holds the content served as the package. External storage is mounted before
 * every test, because the APK file lives under the game's external files directory.
 * downloadOffWifi answers the Wi-Fi question for the first two tests. The last test builds the
 * activity itself and counts receiver registrations across several resumes.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.pelritec.ui.ReceiverHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * downloadApk(): the package named by getpack, asked for off Wi-Fi, lands in the APK cache and is
 * handed to the installer through the FileProvider once the install permission is granted.
 */
public class DownloadApkTest extends GameTestBase {

    @Before
    public void mountExternalStorage() {
        // Robolectric's external storage state is set to mounted for every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Shows the Wi-Fi question for downloadApk() and answers yes. */
    private void downloadOffWifi() {
        game.downloadApk();
        // The Wi-Fi question is the most recent alert dialog. Its positive button starts the
        // download, and idle() runs what the click posted.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到当前未处于wifi环境，是否继续下载？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void packageLandsInTheCacheAndIsInstalledThroughTheFileProvider() throws Exception {
        startGame();
        String apkName = game.getPackageName();
        // The file written to disk must hold exactly this text, as the final assertion checks.
        server.store.put("package:" + apkName, "stand-in package 1.1");
        ShadowPackageManager packages = shadowOf(game.getPackageManager());
        // The installed game reports version name "1.0", and the file at the download path is
        // described as the same package with another version name.
        packages.getInternalMutablePackageInfo(apkName).versionName = "1.0";
        // The download lands as "1.apk" in the DIRECTORY_DOWNLOADS folder of the external files
        // directory.
        File apk = new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = apkName;
        // A version name need not be numbers alone.
        archive.versionName = "1.1-beta";
        archive.applicationInfo = game.getApplicationInfo();
        // PackageManager.getPackageArchiveInfo for that path now answers with this PackageInfo.
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        downloadOffWifi();
        // Not yet allowed to install: the settings screen is asked, and the player allows it there.
        await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Install permission is granted before the settings result comes back, so the game finds
        // it allowed when it resumes the install.
        packages.setCanRequestPackageInstalls(true);
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // The install intent is started without expecting a result, so the check peeks the plain
        // started-activity queue.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);

        assertEquals("stand-in package 1.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content Uri from the FileProvider with authority
        // "com.lanreza.nemou3d.fileProvider" for the same "1.apk", not a file: Uri.
        assertEquals(FileProvider.getUriForFile(game, "com.lanreza.nemou3d.fileProvider", apk), install.getData());
    }

    @Test
    public void noPackagePublishedEndsWithAToastInsteadOfADownload() {
        startGame();
        server.store.remove("package:" + game.getPackageName());
        downloadOffWifi();
        // After the question is answered, the latest alert dialog is the progress dialog of the
        // download.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        awaitToast("获取下载链接失败，请重试");
        // When the link can't be fetched, the progress dialog is dismissed by the time the toast
        // shows.
        assertFalse(progress.isShowing());
    }

    @Test
    public void theInstallReceiverIsRegisteredOnceHoweverOftenTheGameResumes() {
        // setup() runs create, start and resume, and two more pause/resume pairs follow. A
        // registration on each resume would give a count of 3, and the assertion requires 1 for
        // the ReceiverHost singleton.
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        controller.pause().resume().pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver == ReceiverHost.getInstance()).count());
    }
}
