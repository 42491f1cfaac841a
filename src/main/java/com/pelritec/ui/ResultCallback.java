/*
 * Callback for a PelriTecResult; send delivers the result with a new empty Bundle as data.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

public abstract class ResultCallback {
    public abstract void onResult(PelriTecResult result, Bundle data);

    public final void send(PelriTecResult result) {
        onResult(result, new Bundle());
    }
}
