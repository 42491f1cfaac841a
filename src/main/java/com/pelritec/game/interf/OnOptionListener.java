/*
 * Listener with two callbacks: an account click, and an item click carrying a Bundle.
 */
package com.pelritec.game.interf;

import android.os.Bundle;

public interface OnOptionListener {
	public void onAccountClick();

	public void onItemClick(Bundle bundle);
}
