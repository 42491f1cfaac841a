package com.pelritec.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sobot.chat.api.ZhiChiApiImpl;
import com.sobot.chat.api.apiUtils.SobotBaseUrl;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.core.http.callback.StringResultCallBack;
import com.sobot.chat.utils.LogUtils;
import com.sobot.chat.utils.ResourceUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Overloads taking a StringBuilder append to the caller's builder. They return its whole contents,
 * including text appended earlier.
 */
public class SobotStringUtils {
	
	public static String appendViewLabel(RecyclerView view, StringBuilder builder) {

		 builder.append(view.exceptionLabel());

		 return builder.toString();
	}

	public static String getTrimmedText(EditText text) {

		return text.getText().toString().trim();
	}

	public static String buildAppKey(Information information, StringBuilder builder, String first, String second) {

		return builder.append(information.getApp_key()).append(first).append(second).toString();
	}

	/**
	 * Java string concatenation renders a null argument as "null" here and in the other concat
	 * helpers.
	 */
	public static String concatInt(String prefix, int value) {

		return prefix + value;
	}

	public static String concatLong(String prefix, long value) {

		return prefix + value;
	}

	public static String concatFragment(String prefix, Fragment fragment, String suffix) {

		// The fragment is rendered through its toString.
		return prefix + fragment + suffix;
	}

	public static String concat(String first, String second) {

		return first + second;
	}

	public static String concatThree(String first, String second, String third) {

		return first + second + third;
	}

	public static String appendBaseUrl(StringBuilder builder, String path) {

		return builder.append(SobotBaseUrl.getBaseIp()).append(path).toString();
	}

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

	public static void reportFailure(ZhiChiApiImpl api, String resName, StringResultCallBack callBack, Exception e) {

		// The message is read from the string resource named resName. The callback gets the
		// original exception.
		callBack.onFailure(e, ResourceUtils.getResString(ZhiChiApiImpl.a(api), resName));
	}

	/**
	 * Returns nothing; the result is read from the builder.
	 */
	public static void appendAll(StringBuilder builder, String text, char separator, String value) {
		
		builder.append(text).append(separator).append(value);
	}

	public static void logError(StringBuilder builder, String message, Exception e) {

		 builder.append(ZhiChiApiImpl.a());
         builder.append(message);
         // The builder still holds the logged text afterwards.
         LogUtils.i(builder.toString(), e);
	}

	public static boolean isTextBlank(EditText text) {

		return StringUtils.isBlank(text.getText().toString());
	}

}
