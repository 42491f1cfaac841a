package com.pelritec.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BinderConnection implements ServiceConnection {
    
    public boolean bound;
    public final LinkedBlockingQueue<IBinder> binders;
    
    public static final ThreadPoolExecutor executor = 
            new ThreadPoolExecutor(0, 3, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(2048), 
                    new ThreadPoolExecutor.DiscardPolicy());

    public BinderConnection() {
        bound = false;
        binders = new LinkedBlockingQueue<IBinder>(1);
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // hand the binder over on a worker thread
        executor.execute(new Runnable() {
            public final void run() {    
                try {
                	System.currentTimeMillis();
                    binders.offer(binder);
                } catch (Throwable e) {
                    e.getClass().getSimpleName();
                }
            }
        });
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    	System.currentTimeMillis();
    }
}
