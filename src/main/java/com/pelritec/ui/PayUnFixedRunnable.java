/*
 * Runs the charger's unfixed-amount payment on the UI thread with the payParam filled by
 * UnFixedPayCallback.
 */
package com.pelritec.ui;

public class PayUnFixedRunnable implements Runnable
{

    public final UnFixedPayCallback owner;

    public PayUnFixedRunnable(UnFixedPayCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.proxy.charger.payUnFixed(this.owner.context, this.owner.payParam);
    }
}
