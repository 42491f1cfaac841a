/*
 * Moves a server reply onto the main thread. It pairs the stored init result with the reply's
 * result and data in a ServerResultRunnable.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.model.SGResult;

public class MainThreadResultCallback extends SGCommonResult {

    public final PelriTecGameProxy proxy;
    public final SGResult result;

    public MainThreadResultCallback(PelriTecGameProxy proxy, SGResult result) {
        this.proxy = proxy;
        this.result = result;
    }

    /**
     * The result parameter is the server reply; the field result is the earlier init result, and
     * both are passed on.
     */
    @Override
    public void onComplete(SGResult result , Bundle data) {

        //主线程回调
        new Handler(Looper.getMainLooper()).post(new ServerResultRunnable(this, result , data));
    }
}
