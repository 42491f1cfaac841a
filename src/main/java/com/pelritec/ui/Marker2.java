/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package com.pelritec.ui;

public interface Marker2 {
	
	}
