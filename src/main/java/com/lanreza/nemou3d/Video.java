/*
 * Lets the user pick a video from the gallery, copies it into the app's files directory under the
 * name given to openVideo, and calls back with the copy's path. The single shared instance needs
 * init with an activity and setVideoCallback before a pick. The host activity must forward its
 * results to onActivityResult. ImageCrop reuses storageDir and copy.
 */
package com.lanreza.nemou3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the player pick a video from the gallery, keeps a copy under the name openVideo was given
 * in the app's files directory, and calls back with the kept file's path.
 */
public class Video {
    public static final int REQUEST_VIDEO = 2001;
    private static final Video instance = new Video();
    private Activity activity;
    private VideoCallbackListener callback;
    private String name;

    public static Video getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setVideoCallback(VideoCallbackListener callback) {
        this.callback = callback;
    }

    public void openVideo(String name) {
        this.name = name;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, REQUEST_VIDEO);
    }

    // A cancelled pick calls nothing back.
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws IOException {
        // Other request codes return here too, so the host can pass every result through this
        // method.
        if (requestCode != REQUEST_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // name is the one from the latest openVideo call, and an existing file of that name is
        // overwritten.
        File file = new File(storageDir(activity), name);
        copy(activity, data.getData(), file);
        callback.onVideoCallback(file.getAbsolutePath());
    }

    static File storageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is unavailable, so the internal
        // files directory is used instead.
        return dir != null ? dir : context.getFilesDir();
    }

    static void copy(Context context, Uri from, File to) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            // Copies in 8192-byte chunks and writes only len bytes each time. For example, a
            // 20000-byte video goes as 8192, 8192, then 3616 bytes.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Both streams are closed even when a read or write throws, and the exception still
            // reaches the caller.
            in.close();
            out.close();
        }
    }
}
