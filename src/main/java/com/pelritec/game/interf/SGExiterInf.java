/*
 * Starts an exit for an activity with an SGExitCallbackInf and answers has3rdExitView as a
 * boolean.
 */
package com.pelritec.game.interf;

import android.app.Activity;

public interface SGExiterInf {
	public void exit(Activity activity, SGExitCallbackInf callBack);

	public boolean has3rdExitView(Activity activity);
}
