/*
 * Receives the identifier SDK callback and copies the supplier's OAID into MainApplication.oaid
 * when a callback object was given.
 */
package com.pelritec.ui;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidListener implements IIdentifierListener {

    public OaidCallback callback;

    public OaidListener(OaidCallback callback){
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier leaves the stored OAID untouched.
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if(null != callback)
            MainApplication.oaid = oaid;
    }

    public interface OaidCallback{
    }
}
