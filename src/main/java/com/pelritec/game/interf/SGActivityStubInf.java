/*
 * Receives the host activity's lifecycle events and activity results, plus applicationInit and
 * applicationDestroy hooks. onNewIntent takes only the Intent, and every other method takes the
 * activity.
 */
package com.pelritec.game.interf;

import android.app.Activity;
import android.content.Intent;

public interface SGActivityStubInf {
	public void applicationInit(Activity activity);

	public void onCreate(Activity activity);

	public void onStart(Activity activity);

	public void onResume(Activity activity);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);

	public void onConfigurationChanged(Activity activity);

	public void onStop(Activity activity);

	public void onPause(Activity activity);

	public void onDestroy(Activity activity);

	public void onRestart(Activity activity);

	public void applicationDestroy(Activity activity);
}
