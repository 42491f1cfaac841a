package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's listener: the SDK is not here. It is told whether identifiers
 * are supported and given the supplier that holds them.
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
