/*
 * A delayed retry that reruns requestServerLogin with the original init result, which builds a
 * fresh callback for the next reply.
 */
package com.pelritec.ui;

public class RetryPostRunnable implements Runnable {

    public final ServerResultRunnable owner;

    public RetryPostRunnable(ServerResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.proxy.requestServerLogin(this.owner.callback.result);
    }
}
