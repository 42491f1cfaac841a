/*
 * Entry point for short toasts: showToast wraps the message in a ToastTask and hands it to the
 * thread pool, which posts it to the main thread through mainHandler. The static toast and
 * toastContext are shared state that ToastTask updates under toastLock.
 */
package com.pelritec.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * 全局处理子线程和逻辑的Handler
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * 用于控制toast
	 */
	public static Toast toast = null;
	public static Context toastContext = null;
	public final static Object toastLock = new Object();

	/**
	 * 弹出提示信息
	 * 
	 * @param context
	 *            上下文对象
	 * @param message
	 *            消息内容
	 */
	public static void showToast(final Context context, final String message) {
		// A null context is ignored, so nothing is shown.
		if (null == context) {
			return;
		}

		ToastTask toastTask = new ToastTask(context, message, Toast.LENGTH_SHORT);
		ThreadPoolManager.instance.execute(toastTask);
	}
}
