/*
 * Declares the three states REQUEST, UNWANTED and UPDATE, with no fields or behavior.
 */
package com.pelritec.sdk.utils;

public enum  UpdateRequestState {
    REQUEST,
    UNWANTED,
    UPDATE
}
