/*
 * Drives GameMainActivity's photo, video, clipboard and permission methods the way Unity calls
 * them, then checks the intents the game starts and the messages Unity receives. Picker and
 * cropper answers go back through Robolectric's ShadowActivity.receiveResult, and a picked item is
 * a real file in the cache directory, so the game has bytes to copy. Each media message is a tag
 * followed by the path of the file the game kept, and keptBytes reads that file back to show that
 * the picked bytes arrived unchanged. Every test calls startGame() first, because the game field
 * is only set there.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

public class DeviceAndMediaTest extends GameTestBase {

    /** Plays the picker: a small file holding the bytes, handed back as the picked item. */
    private void pick(Intent request, byte[] bytes) throws Exception {
        // The result hands back a file: Uri to these bytes as the item the player chose; writing
        // them before receiveResult gives the game content behind that Uri.
        File picked = new File(game.getCacheDir(), "picked");
        Files.write(picked.toPath(), bytes);
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /**
     * The message is the tag followed by a path. With tag "ImageCrop#" (10 characters),
     * "ImageCrop#/cache/head.png" becomes "/cache/head.png" after substring(10), and that file's
     * bytes are returned.
     */
    private static byte[] keptBytes(String message, String tag) throws Exception {
        return Files.readAllBytes(new File(message.substring(tag.length())).toPath());
    }

    @Test
    public void openPhotoKeepsThePickedImageUnderItsNameAndTellsUnity() throws Exception {
        startGame();
        // The crop flag "false" means the pick alone leads to the ImageCrop# message; the aspect
        // and size numbers are not checked here.
        game.openPhoto("head.png", "false", 1, 1, 128, 128);
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals("image/*", request.getType());

        pick(request, new byte[]{1, 2, 3});
        String message = awaitMessage("ImageCrop#");
        // File reads the tag as part of the first path segment, so getName() still gives the last
        // segment, the name openPhoto was given.
        assertEquals("head.png", new File(message).getName());
        assertArrayEquals(new byte[]{1, 2, 3}, keptBytes(message, "ImageCrop#"));
    }

    @Test
    public void cropAsksTheCropperForTheSizesAndTellsUnityWhenItIsDone() throws Exception {
        startGame();
        game.openPhoto("face.jpg", "true", 3, 4, 300, 400);
        pick(shadowOf(game).getNextStartedActivityForResult().intent, new byte[]{9});
        ShadowActivity.IntentForResult crop = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(3, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(4, crop.intent.getIntExtra("aspectY", 0));
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        assertEquals(400, crop.intent.getIntExtra("outputY", 0));
        // The crop output is a FileProvider Uri under the package name plus ".fileProvider", and
        // the same Uri is the intent's data, so the cropper reads and writes one file.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(game.getPackageName() + ".fileProvider", output.getAuthority());
        assertEquals(output, crop.intent.getData());
        // No ImageCrop# message may appear while the cropper is still open.
        assertFalse(messages().toString(), messages().stream().anyMatch(m -> m.startsWith("ImageCrop#")));

        // The crop result carries no data intent, so the game has to find the cropped file through
        // the output Uri it chose.
        shadowOf(game).receiveResult(crop.intent, Activity.RESULT_OK, null);
        String message = awaitMessage("ImageCrop#");
        // After a crop the kept file takes the output Uri's last segment as its name, not
        // "face.jpg".
        assertEquals(output.getLastPathSegment(), new File(message).getName());
        // No real cropper runs, so the output file still holds the picked byte 9 that the game put
        // there before asking the cropper.
        assertArrayEquals(new byte[]{9}, keptBytes(message, "ImageCrop#"));
    }

    @Test
    public void openVideoKeepsThePickedVideoUnderItsNameAndTellsUnity() throws Exception {
        startGame();
        game.openVideo("clip.mp4");
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals("video/*", request.getType());

        pick(request, new byte[]{4, 5});
        String message = awaitMessage("Video#");
        assertEquals("clip.mp4", new File(message).getName());
        assertArrayEquals(new byte[]{4, 5}, keptBytes(message, "Video#"));
    }

    @Test
    public void copyToClipboardPutsTheTextOnTheClipboard() {
        startGame();
        game.copyToClipboard("invite-1234");
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-1234", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void oneMissingPermissionAsksForTheWholeList() {
        startGame();
        // CAMERA is already granted and READ_PHONE_STATE is not, yet the request lists both in the
        // order given, with request code 1.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        game.requestPermission(Manifest.permission.CAMERA + "," + Manifest.permission.READ_PHONE_STATE);
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);
        assertEquals(1, request.requestCode);
    }
}
