/*
 * Persists DCBean rows through the shared DaoSessionManager session and loads or deletes them in
 * batches. Callers get the singleton through getInstance, which stores the application context in
 * a static field that every operation copies into DaoSessionManager before using the session. Each
 * operation is synchronized on the single instance, gets the session, does its work and calls
 * release, so operations made through this store never overlap.
 */
package com.pelritec.ui;

import android.content.Context;

import com.pelritec.sdk.model.DCBean;

import java.util.List;

public class DcBeanStore {
    public static Context appContext;

    public DcBeanStore(Context context) {
    }

    public synchronized void save(DCBean bean) {
        // Copies the application context into DaoSessionManager before each use of its session.
        DaoSessionManager.appContext = appContext;
        DaoSessionManager.SessionManagerHolder.instance.getDaoSession().insert(bean);
        DaoSessionManager.appContext = appContext;
        DaoSessionManager.SessionManagerHolder.instance.release();
        // Each saved row starts an upload of the table (skipped while one is under way).
        ThreadPoolManager.instance.execute(new UploadTask(DataCenter.InstanceHolder.INSTANCE));
    }

    public static class InstanceHolder {
        public final static DcBeanStore INSTANCE = new DcBeanStore(appContext);
    }

    public synchronized DCBean[] loadAll() {
        DaoSessionManager.appContext = appContext;
        List<DCBean> beans = DaoSessionManager.SessionManagerHolder.instance.getDaoSession().loadAll(DCBean.class);
        DaoSessionManager.appContext = appContext;
        DaoSessionManager.SessionManagerHolder.instance.release();
        // Converts the loaded list to an array; an empty table gives a zero-length array.
        return beans.toArray(new DCBean[]{});
    }

    public synchronized void delete(DCBean[] beans) {
        DaoSessionManager.appContext = appContext;
        for (DCBean bean : beans) {
            DaoSessionManager.SessionManagerHolder.instance.getDaoSession().delete(bean);
        }
        DaoSessionManager.appContext = appContext;
        DaoSessionManager.SessionManagerHolder.instance.release();
    }

    public static DcBeanStore getInstance(Context context) {
        // Runs before the holder class is first touched, so appContext is set before any store
        // method uses it; the constructor ignores its argument.
        appContext = context.getApplicationContext();
        return InstanceHolder.INSTANCE;
    }
}
