/*
 * Process-wide holder for two lazily created executors that share one daemon thread factory: a
 * single-thread scheduler from getScheduledExecutor and a growable pool behind execute. Both
 * creating methods are synchronized on the manager, so each executor is built at most once per
 * instance.
 */
package com.pelritec.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    public static final ThreadPoolManager instance = new ThreadPoolManager();
    public int cpuCount;

    public ExecutorService cachedExecutor;
    public ScheduledExecutorService scheduledExecutor;
    public ThreadFactory threadFactory;

    public ThreadPoolManager() {
        cpuCount = Runtime.getRuntime().availableProcessors();

        if (threadFactory == null) {
            threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    // Daemon threads do not keep the process's VM alive on their own.
                    t.setDaemon(true);
                    return t;
                }
            };
        }
    }

    /**
     * 获取计划任务线程池，再计划任务时使用
     */
    public synchronized ScheduledExecutorService getScheduledExecutor() {
        if (null == scheduledExecutor) {
            scheduledExecutor = new ScheduledThreadPoolExecutor(1, threadFactory);
        }
        return scheduledExecutor;
    }

    public synchronized void execute(final Runnable r) {
        if (null == cachedExecutor) {
            // Core size 0 with a SynchronousQueue hands each task to an idle thread or a new one,
            // up to cpuCount * 16 (e.g. 128 on 8 cores). Idle threads exit after 60 seconds; a
            // task beyond the limit is rejected with RejectedExecutionException.
            cachedExecutor = new ThreadPoolExecutor(0, cpuCount * 16, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), threadFactory);
        }

        cachedExecutor.execute(r);
    }
}
