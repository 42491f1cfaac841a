/*
 * Default exit handler that never offers its own exit view and tells the caller through
 * onNo3rdExiterProvide that none is provided.
 */
package com.pelritec.ui;

import android.app.Activity;

import com.pelritec.game.interf.SGExitCallbackInf;
import com.pelritec.game.interf.SGExiterInf;

public class DefaultExiter implements SGExiterInf{
    public static class InstanceHolder{
        public static final DefaultExiter instance = new DefaultExiter();
    }

    private DefaultExiter() {
    }

    @Override
    public void exit(Activity activity, SGExitCallbackInf callback) {
        // A null callback makes exit do nothing at all.
        if(callback != null)
            callback.onNo3rdExiterProvide();
    }

    @Override
    public boolean has3rdExitView(Activity activity) {
        return false;
    }
}
