/*
 * Receives an SGResult separately for role creation and for role upgrade.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGRoleOptCallBackInf {
	public void onCreate(SGResult result);

	public void onUpgrade(SGResult result);
}
