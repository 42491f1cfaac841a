package com.pelritec.ui;

import android.content.Context;

import com.pelritec.sdk.model.DCBean;

import java.util.List;

/**
 * Singleton store for DCBean rows; each operation takes the shared session, acts, then releases
 * it, all under this object's lock.
 */
public class DcBeanStore {
    public static Context appContext;

    public DcBeanStore(Context context) {
    }

    public synchronized void save(DCBean bean) {
        // Copies the application context into SessionManager before each use of its session.
        SessionManager.appContext = appContext;
        SessionManager.InstanceHolder.INSTANCE.getDaoSession().insert(bean);
        SessionManager.appContext = appContext;
        SessionManager.InstanceHolder.INSTANCE.release();
    }

    public static class InstanceHolder {
        public final static DcBeanStore INSTANCE = new DcBeanStore(appContext);
    }

    public synchronized DCBean[] loadAll2() {
        SessionManager.appContext = appContext;
        List<DCBean> beans = SessionManager.InstanceHolder.INSTANCE.getDaoSession().loadAll(DCBean.class);
        SessionManager.appContext = appContext;
        SessionManager.InstanceHolder.INSTANCE.release();
        // An empty table gives an empty array, never null.
        return beans.toArray(new DCBean[]{});
    }

    public synchronized void clearAll() {
        SessionManager.appContext = appContext;
        SessionManager.InstanceHolder.INSTANCE.getDaoSession().deleteAll(DCBean.class);
        SessionManager.appContext = appContext;
        SessionManager.InstanceHolder.INSTANCE.release();
    }

    public static DcBeanStore getInstance(Context c) {
        // Keeps the application context rather than the caller's, so the static field never holds
        // an Activity.
        appContext = c.getApplicationContext();
        return InstanceHolder.INSTANCE;
    }
}
