/*
 * Appends text lines to CXUserInfo.properties in a directory chosen when the object is built, and
 * can delete that file. On Android Q and later the app-specific Documents folder is used; before
 * that, a cxuser folder under the external storage root. When external storage is not mounted,
 * cacheDir stays empty and saveInfo and clearInfo do nothing. StorageHolder builds one shared
 * instance when that holder class is first used.
 */
package com.pelritec.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileStorage {

    public String cacheDir;

    public FileStorage(CallbackRunnable pelriTecAction) {
        Map<String, String> MAP_DIR = new LinkedHashMap<>(1);
        MAP_DIR.put("DIR", "cxuser");
        // Read from UserSession, so UserSession.context must be set before construction on Android
        // Q and later.
        Context ctx = UserSession.context;

        String dirType = Environment.DIRECTORY_DOCUMENTS;
        StringBuilder pathBuilder = new StringBuilder();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File filePath = ctx.getExternalFilesDir(dirType);
                if(filePath != null){
                    pathBuilder.append(filePath.getPath());
                }
            } else {
                pathBuilder.append(Environment.getExternalStorageDirectory().getPath());
                // Appends each map value as a folder, giving e.g. /storage/emulated/0/cxuser.
                for (String key : MAP_DIR.keySet()){
                    pathBuilder.append(File.separator).append(MAP_DIR.get(key));
                }
            }
        }
        cacheDir = pathBuilder.toString();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void clearInfo() {
        if (!TextUtils.isEmpty(this.cacheDir)) {
            File file = new File(SobotStringUtils.appendStrings(new StringBuilder().append(this.cacheDir), File.separator, "CXUserInfo.properties"));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Opens the file in append mode, so each call adds one UTF-8 line ending in a newline. Errors
     * are printed rather than thrown, and the stream is closed in every case.
     */
    public final void appendLine(File file, String line) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
            fos.write((line + "\n").getBytes("utf-8"));
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized so concurrent callers on the same instance do not interleave file creation and
     * appends; the line is written only once the file exists.
     */
    public final synchronized void saveInfo(String line) {
        if (TextUtils.isEmpty(this.cacheDir)) {
            return;
        }
        File file = new File(this.cacheDir + File.separator + "CXUserInfo.properties");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (file.exists()) {
            appendLine(file, line);
        }
    }


    public static class StorageHolder {
        public final static FileStorage INSTANCE = new FileStorage(null);
    }
}
