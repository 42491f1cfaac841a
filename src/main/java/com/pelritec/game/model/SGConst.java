/*
 * Holds the SDK version string as one shared public constant.
 */
package com.pelritec.game.model;

public class SGConst {
	
	/**
	 * SDK版本号
	 */
	public static final String SDK_VERSIOND ="2.2.7";
	
	
}
