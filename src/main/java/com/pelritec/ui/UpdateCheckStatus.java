package com.pelritec.ui;

import com.pelritec.sdk.utils.UpdateRequestState;

/**
 * State of the update check that PelriTecGameProxy.onCreate starts. A login that arrives while the
 * check is in flight sets loginPending, and UpdateCheckDelegate resumes it when no update is needed.
 */
public class UpdateCheckStatus {
    public static UpdateRequestState state;
    public static boolean loginPending;
}
