/*
 * Generic callback that takes an int state and an untyped data object.
 */
package com.pelritec.sdk.interfaces;

public interface IPelriTecCallBack {
    void callBack(int state, Object data);
}
