/*
 * Implements every SGActivityStubInf lifecycle and application hook as an empty method. It can be
 * supplied wherever the interface is required but no activity-level behaviour is wanted. Each call
 * returns immediately with no side effects, whatever its arguments, so null activities or intents
 * are harmless here.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.Intent;

import com.pelritec.game.interf.SGActivityStubInf;

public class DefaultActivityStub implements SGActivityStubInf {
    @Override
    public void applicationInit(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Unlike the other hooks, this one receives only the Intent, with no Activity.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void applicationDestroy(Activity activity) {

    }
}
