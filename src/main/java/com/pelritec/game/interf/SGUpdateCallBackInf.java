/*
 * Receives an UpdateInfo through its one method, onResult, for update handling.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.UpdateInfo;

public interface SGUpdateCallBackInf {
	public void onResult(UpdateInfo updateInfo);
}
