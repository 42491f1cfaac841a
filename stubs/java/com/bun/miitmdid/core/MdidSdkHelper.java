package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK's MdidSdkHelper: the SDK is not here. The device's OAID is a
 * random UUID made once per process (oaid); InitSdk hands it to the listener through a supplier
 * and returns 0, none of the codes (1008611-1008615) its caller treats as errors.
 */
public class MdidSdkHelper {

    public static String oaid = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
