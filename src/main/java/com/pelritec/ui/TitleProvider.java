/*
 * Contract for objects that supply a title as a CharSequence on request.
 */
package com.pelritec.ui;

public interface TitleProvider {
	
    CharSequence getTitle();
}
