/*
 * String helpers: MD5 hex hashing, a timestamp in whole seconds, a blank check and the app version
 * name looked up through the package manager.
 */
package com.pelritec.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import java.security.MessageDigest;

@SuppressLint({"DefaultLocale", "NewApi"})
public class StringUtils {

	public static String appVersionName = "";
	public static String md5Cache = "";
	public static String bundleId = "";

	/**
	 * 格式化MD5
	 * @param str
	 * @return
     */
	public static String md5(final String str) {
		final StringBuilder hexDigest = new StringBuilder(32);
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			for (final byte dig : digest.digest(str.getBytes("utf-8"))) {
				// 0x100 | (b & 0xff) keeps a leading zero: byte 0x0A gives "10a", then "10A", and
				// substring(1,3) gives "0A". Each digest becomes 32 lowercase hex characters; any
				// failure returns null.
				hexDigest.append(Integer.toHexString(0x100 | dig & 0xff).toUpperCase().substring(1, 3));
			}
		} catch (Exception e) {
			return null;
		}
		return hexDigest.toString().toLowerCase();
	}


	public static String getCurrentTimestamp() {
		Long ts = System.currentTimeMillis() / 1000;
		return ts.toString();
	}

	// Returns appVersionName when it is set; otherwise, with a context, asks the package manager
	// and returns "" on any error.
	public static String getVersionName (Context context) {
		if (!isBlank(appVersionName)) {
			return appVersionName;
		}
		if (null == context) {
			return appVersionName;
		}
		try {
			String packageName = context.getPackageName();
			return context.getPackageManager().getPackageInfo(
					packageName, 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
	// Only null and the empty string count as blank; whitespace such as " " does not.
	public static boolean isBlank(final String str) {
		if (str == null)
			return true;

		if (str.equalsIgnoreCase("")) {
			return true;
		}
		return false;
	}
}
