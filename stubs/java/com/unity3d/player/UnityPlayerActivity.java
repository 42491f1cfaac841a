package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's host activity: a plain Activity, since the engine is not here.
 */
public class UnityPlayerActivity extends Activity {
}
