/*
 * Static, stateless helpers that build strings from widget text, builder contents, parser
 * positions and joined values, plus a two-entry map factory. Methods that take a StringBuilder
 * append to the caller's instance, so that builder keeps the added text and repeated calls
 * accumulate.
 */
package com.pelritec.ui;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.sobot.chat.api.model.Information;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class SobotStringUtils {
	
	public static String getTrimmedText(EditText text) {

		return text.getText().toString().trim();
	}

	/**
	 * Returns the builder's whole content, including anything it held before the app key was
	 * appended.
	 */
	public static String buildAppKey(Information information, StringBuilder builder, String first, String second) {

		return builder.append(information.getApp_key()).append(first).append(second).toString();
	}

	public static String concatInt(String prefix, int value) {

		return prefix + value;
	}

	public static String concatLong(String prefix, long value) {

		return prefix + value;
	}

	public static String concatFragment(String prefix, Fragment fragment, String suffix) {

		return prefix + fragment + suffix;
	}

	public static String concat(String first, String second) {

		return first + second;
	}

	public static String concatThree(String first, String second, String third) {

		return first + second + third;
	}

	/**
	 * Each char is appended separately, so they join as characters instead of adding as numbers.
	 */
	public static String appendChars(StringBuilder builder, String text, char first, char second) {

		return builder.append(text).append(first).append(second).toString();
	}

	public static String appendStrings(StringBuilder builder, String first, String second) {

		return builder.append(first).append(second).toString();
	}

	public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {

		return builder.append(parser.getPositionDescription()).append(suffix).toString();
	}

	public static StringBuilder newBuilder(String text) {

		return new StringBuilder().append(text);
	}

	/**
	 * If both keys are equal, the second value replaces the first and the map holds one entry.
	 */
	public static HashMap buildPairMap(String firstKey, String firstValue, String secondKey, String secondValue) {

		HashMap map = new HashMap();
		map.put(firstKey, firstValue);
		map.put(secondKey, secondValue);

		return map;
	}

	/**
	 * Returns nothing; the result is only visible through the caller's builder.
	 */
	public static void appendAll(StringBuilder builder, String text, char separator, String value) {
		
		builder.append(text).append(separator).append(value);
	}

	public static boolean isTextBlank(EditText text) {

		return StringUtils.isBlank(text.getText().toString());
	}

}
