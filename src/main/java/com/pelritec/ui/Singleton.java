/*
 * Empty class whose single instance is created lazily through the holder.
 * PermissionCallbackAdapter takes it as a constructor argument.
 */
package com.pelritec.ui;

public class Singleton {
    public static class InstanceHolder {
        public static final Singleton INSTANCE = new Singleton();
    }
}
