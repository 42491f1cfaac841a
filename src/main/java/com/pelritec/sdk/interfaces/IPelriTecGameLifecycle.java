/*
 * Receives activity lifecycle events and activity results, each with the activity. Unlike
 * SGActivityStubInf, it has no application, configuration or new-intent hooks.
 */
package com.pelritec.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface IPelriTecGameLifecycle {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
