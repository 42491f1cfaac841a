/*
 * Debug log writer, one shared instance, that appends lines to pelritec_log.txt at the external
 * storage root. logAsync queues a write on the thread pool only when SGVar.enableDebug is set.
 * appendLog creates the file if needed before writeLine appends to it.
 */
package com.pelritec.ui;

import android.os.Environment;
import android.text.TextUtils;

import com.pelritec.game.model.SGVar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileLogger {
    public String logDir;

    /**
     * The old log is deleted when the instance is built, so each process starts a fresh file. With
     * storage not mounted, logDir stays null and nothing is ever written.
     */
    public FileLogger() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logDir = Environment.getExternalStorageDirectory().toString();
            File f = new File(logDir + File.separator + "pelritec_log.txt");
            if (f.exists()) {
                f.delete();
            }
        }
    }

    public static class InstanceHolder {
        public static final FileLogger instance = new FileLogger();
    }

    public final void writeLine(File f, String line) {
        FileOutputStream fos = null;
        try {
            // The file is opened in append mode and closed after each line, so it is never held
            // open between writes.
            fos = new FileOutputStream(f, true);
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
     * Synchronized so that writes from pool threads run one at a time.
     */
    public final synchronized void appendLog(String msg) {
        if (!TextUtils.isEmpty(logDir)) {
            File f = new File(logDir + File.separator + "pelritec_log.txt");
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (f.exists()) {
                writeLine(f, msg);
            }
        }
    }

    public void logAsync(final String msg) {
        if (SGVar.enableDebug) {
            ThreadPoolManager.instance.execute(new Runnable() {
                @Override
                public void run() {
                    appendLog(msg);
                }
            });
        }
    }
}
