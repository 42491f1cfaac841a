/*
 * Starts a payment for an activity from a PelriTecPayInfo and a Bundle of extra data, answering
 * through IPelriTecCallBack.
 */
package com.pelritec.sdk.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecPayInfo;

public interface IPelriTecPayment {
    void pay(Activity activity, PelriTecPayInfo info, Bundle mapData, IPelriTecCallBack callBack);
}
