package com.pelritec.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HandlerDispatcher extends Dispatcher {
	
	@Override
	public void post(Runnable runnable) {
		// main-thread handler is created lazily
		if(handler == null) {
			synchronized(lock) {
				if(handler == null) {
					handler = new Handler(Looper.getMainLooper());
				}
			}
		}
		handler.post(runnable);
	}

	@Override
	public boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}
	
	public volatile Handler handler;
	public final Object lock;
	public ExecutorService workers;
	
	public HandlerDispatcher() {
		lock = new Object();
		workers = Executors.newFixedThreadPool(2);
	}
}
