/*
 * Runnable that, run on any thread, posts to the main looper and shows the message through the one
 * shared toast in ToastUtils. A new Toast is made only when the context changed or none exists
 * yet, and toastLock guards the shared fields.
 */
package com.pelritec.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastTask implements Runnable {

	public final Context context;
	public final String message;
	public final int duration;

	public ToastTask(Context context, String message, int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		ToastUtils.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (ToastUtils.toastLock) {
					// Reusing the existing toast replaces the text of one already on screen
					// instead of stacking new toasts.
					if (ToastUtils.toastContext != context || null == ToastUtils.toast) {
						ToastUtils.toastContext = context;
						ToastUtils.toast = Toast.makeText(ToastUtils.toastContext, message, duration);
					}
					ToastUtils.toast.setText(message);
					ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
					ToastUtils.toast.setDuration(duration);
					ToastUtils.toast.show();
				}
			}
		});
	}
}
