/*
 * Receives an SGResult at login and another at logout, through separate methods.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGUserListenerInf {
	public void onLogin(SGResult result);

	public void onLogout(SGResult result);
}
