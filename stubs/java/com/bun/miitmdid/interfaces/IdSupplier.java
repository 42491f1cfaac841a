package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's identifier supplier: the SDK is not here.
 */
public interface IdSupplier {

    String getOAID();
}
