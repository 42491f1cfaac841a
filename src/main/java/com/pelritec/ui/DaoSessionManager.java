/*
 * Holds one lazily built greenDAO session on pelritec_platform.db, reached through
 * SessionManagerHolder.instance. appContext must be set before the first getDaoSession call.
 * release closes the socket handler and clears the session but keeps the DaoMaster, so the next
 * call only opens a new session.
 */
package com.pelritec.ui;

import android.content.Context;

import com.greendao.cx.DaoMaster;
import com.greendao.cx.DaoSession;

import java.util.logging.SocketHandler;

public class DaoSessionManager
{
    public DaoSession daoSession;
    public static Context appContext;
    public SocketHandler socketHandler;
    public DaoMaster daoMaster;

    public void release()
    {
        if (socketHandler != null)
        {
            socketHandler.close();
            socketHandler = null;
        }
        if (daoSession != null)
        {
            daoSession.clear();
            daoSession = null;
        }
    }

    /**
     * instance is created when this holder class is first loaded.
     */
    public static class SessionManagerHolder
    {
        public static final DaoSessionManager instance = new DaoSessionManager();
    }

    public DaoSession getDaoSession()
    {
        if (daoSession == null)
        {
            if (daoMaster == null)
            {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, "pelritec_platform.db", null);
                daoMaster = new DaoMaster(helper.getWritableDatabase());
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}
