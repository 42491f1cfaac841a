/*
 * A lazy-holder singleton: INSTANCE is built when Holder is first accessed, and the public context
 * starts null.
 */
package com.pelritec.ui;

import android.content.Context;

import java.util.HashMap;

public class SdkManager {
    public Context context;

    public static class Holder {
        public static final SdkManager INSTANCE = new SdkManager();
    }

    private SdkManager() {
        new HashMap<>();
    }
}
