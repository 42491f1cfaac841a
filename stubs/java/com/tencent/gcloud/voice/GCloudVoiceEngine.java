package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Tencent's GCloudVoice engine: the SDK is not here. init keeps what it was given
 * (context, activity) and counts the calls in inits, so that a test can read them.
 */
public class GCloudVoiceEngine {

    public static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

    public Context context;
    public Activity activity;
    public int inits;

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public synchronized void init(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        inits++;
    }
}
