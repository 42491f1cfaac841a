/*
 * Defers one call: running it passes the stored string to the target FileStorage's saveInfo.
 */
package com.pelritec.ui;

public class CallbackRunnable implements Runnable {
    public final FileStorage target;
    public final String value;

    public CallbackRunnable(FileStorage target, String value) {
        this.target = target;
        this.value = value;
    }


    @Override
    public void run() {
        target.saveInfo(value);
    }
}
