/*
 * Resources subclass built by passing null upward; isEnabled always returns false.
 */
package com.pelritec.ui;

import android.content.res.Resources;

public class NullResources extends Resources {
	
	public static boolean isEnabled() {

		return false;
	}
	
	protected NullResources() {

		super(null);
	}

}
