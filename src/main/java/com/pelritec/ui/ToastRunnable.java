/*
 * Runnable that shows a centered toast, reusing the single shared Toast in ToastUtil while the
 * Context stays the same. ToastUtil runs it on a thread pool. run only posts the real work to the
 * main handler, where the shared fields are read and written under a lock on ToastUtil.class.
 */
package com.pelritec.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final int duration;

    public ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastUtil.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reuse compares the Context by identity, so a different Context replaces the
                // shared Toast.
                synchronized(ToastUtil.class) {
                    // 复用同一 Context 下的 Toast，避免重复弹出
                    if (ToastUtil.appContext == context && ToastUtil.toast != null) {
                        ToastUtil.toast.setText(message);
                    } else {
                        ToastUtil.appContext = context;
                        ToastUtil.toast = Toast.makeText(ToastUtil.appContext, message, duration);
                    }

                    // Gravity and duration are set on both paths, since a reused Toast would
                    // otherwise keep its earlier duration.
                    ToastUtil.toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtil.toast.setDuration(duration);
                    ToastUtil.toast.show();
                }
            }
        });
    }
}
