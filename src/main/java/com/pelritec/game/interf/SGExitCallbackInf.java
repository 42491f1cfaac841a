/*
 * Callback for an exit request, with two argument-free outcomes: onExit and onNo3rdExiterProvide.
 */
package com.pelritec.game.interf;

public interface SGExitCallbackInf {
	public void onExit();

	public void onNo3rdExiterProvide();
}
