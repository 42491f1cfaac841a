/*
 * Holds the shared toast state. showToast hands a short ToastRunnable to a thread pool, which
 * reposts it to mainHandler.
 */
package com.pelritec.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Toast toast = null;
    public static Context appContext = null;
    
    public static void showToast(Context context, String message) {
        // A null Context returns silently with no toast.
        if (context == null) {
            return;
        }
        final ToastRunnable showToast = new ToastRunnable(context, message, Toast.LENGTH_SHORT);
        ThreadPoolManager.instance.execute(showToast);
    }
}
