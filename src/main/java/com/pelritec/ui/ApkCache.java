/*
 * Picks a download directory once, when the singleton is built, and streams an OkHttp response
 * body into a fixed file named 1.apk in that directory. It reports progress and the outcome
 * through a listener that it casts to ApkUpdater.DownloadCallback. saveResponse reuses an existing
 * file whose length equals the response's content length; otherwise it deletes that file and
 * rewrites it, posting a percentage message to the callback's handler after each read.
 * deleteCachedApk removes the same file and is also called by the package-added receiver. Every
 * method reads cacheDir, and an empty cacheDir turns both saving and deleting into no-ops.
 */
package com.pelritec.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import okhttp3.Response;

/**
 * 下载并缓存更新用的 Apk 文件
 *
 */
public class ApkCache {
    /**
     * Absolute directory that holds 1.apk. It stays empty when external storage is not mounted or
     * when the app-specific directory is unavailable.
     */
    public String cacheDir;

    /**
     * Lazy holder: the JVM builds INSTANCE on the first access to this class, so
     * UserSession.context must already be set by then.
     */
    public static class InstanceHolder {
        public static final ApkCache INSTANCE = new ApkCache();
    }

    private ApkCache() {
        // Path segments are appended in insertion order, which LinkedHashMap keeps, so older
        // devices get <external storage root>/cxuser/apk.
        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>(2);
        values.put("DIR", "cxuser");
        values.put("DIRS", "apk");
        Context context = UserSession.context;
        String type = Environment.DIRECTORY_DOWNLOADS;
        StringBuilder builder = new StringBuilder();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // From API 29 the app-specific Downloads directory is used and the two extra segments
            // are skipped. Earlier versions build the path under the shared external storage root.
            if (Build.VERSION.SDK_INT >= 29) {
                File externalFilesDir = context.getExternalFilesDir(type);
                if (externalFilesDir != null) {
                    builder.append(externalFilesDir.getPath());
                }
            } else {
                builder.append(Environment.getExternalStorageDirectory().getPath());
                for (String key : values.keySet()) {
                    builder.append(File.separator);
                    builder.append(values.get(key));
                }
            }
        }
        cacheDir = builder.toString();
        File file = new File(cacheDir);
        // Creates the directory and any missing parents on first use.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public final void saveResponse(Response response, final ProgressListener listener) {
        // Locks on the singleton so that two downloads cannot write 1.apk at the same time.
        synchronized (this) {
            if (!TextUtils.isEmpty(cacheDir)) {
                File outFile = new File(cacheDir, "1.apk");
                // 文件已存在且大小一致时直接返回
                if (outFile.exists() && response.body() != null) {
                    // Example: a cached file of 5,000,000 bytes and a content length of 5,000,000
                    // report success with the old file, and the body is not read. Any other
                    // length, including -1 for an unknown length, deletes the file and downloads
                    // again.
                    long contentLength = response.body().contentLength(); // 远程文件大小
                    long currentFileLength = outFile.length();
                    if (contentLength != currentFileLength) {
                        deleteCachedApk();
                    } else {
                        ((ApkUpdater.DownloadCallback)listener).onSuccess(outFile);
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(cacheDir)) {
                File outfile = new File(cacheDir, "1.apk");
                // Copies in 2 KiB chunks. FileOutputStream truncates any file that is already
                // there.
                byte[] buf = new byte[2048];
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    inputStream = response.body().byteStream();
                    final long contentLength = response.body().contentLength(); // 远程文件大小

                    int length;
                    // 当前下载进度
                    long sum = 0;
                    fos = new FileOutputStream(outfile);

                    while ((length = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, length);
                        sum += length;
                        ApkUpdater.DownloadCallback downloadCallback = (ApkUpdater.DownloadCallback)listener;
                        Message apkDownloadMessage = downloadCallback.handler.obtainMessage();
                        // Each chunk posts a message with what=0 whose obj is the integer percent.
                        // For example, 512,000 of 2,048,000 bytes gives 25.
                        apkDownloadMessage.what = 0;
                        // 更新百分比显示
                        // An unknown length (-1) shows 0 until the download ends.
                        apkDownloadMessage.obj = contentLength > 0 ? (int)(sum * 1.0F / contentLength * 100) : 0;
                        downloadCallback.handler.sendMessage(apkDownloadMessage);
                    }
                    fos.flush();

                    ((ApkUpdater.DownloadCallback)listener).onSuccess(outfile);
                } catch (Exception e) {
                    ((ApkUpdater.DownloadCallback)listener).onFailure(e);
                } finally {
                    // Both streams are closed whatever happened. An error while closing is only
                    // printed and does not reach the listener.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Does nothing when cacheDir is empty or the file is missing.
     */
    public void deleteCachedApk() {
        if (!TextUtils.isEmpty(cacheDir)) {
            String apk = "1.apk";
            File outFile = new File(cacheDir, apk);
            if (outFile.exists()) {
                outFile.delete();
            }
        }
    }

    /**
     * Marker interface with no methods. saveResponse casts whatever it receives to
     * ApkUpdater.DownloadCallback.
     */
    public interface ProgressListener {
    }
}
