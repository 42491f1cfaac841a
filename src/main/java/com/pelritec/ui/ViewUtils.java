/*
 * Assorted view and string helpers: a case-insensitive comparator with a case-sensitive tie-break,
 * MD5 hex hashing, measured text height for TextView animations, and touch-area growth through a
 * TouchDelegate set on the parent view.
 */
package com.pelritec.ui;

import android.graphics.Rect;
import android.text.Layout;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.Comparator;
import java.util.Locale;

public class ViewUtils {

	public static String appVersion = "";
	public static String appName = "";
	/**
	 * 大小写字符排序
	 */
	public static Comparator<String> caseInsensitiveComparator = new Comparator<String>(){
		@Override
		public int compare(String leftStr, String rightStr) {
			// E.g. "apple" vs "Apple": the case-insensitive compare gives 0, then compareTo puts
			// "Apple" first because 'A' sorts before 'a', so strings differing only in case still
			// get a fixed order.
			int rc = String.CASE_INSENSITIVE_ORDER.compare(leftStr, rightStr);
			if ( rc == 0 ){
				rc = leftStr.compareTo(rightStr);
			}
			return rc;
		}
	};

	/**
	 * 格式化MD5
	 * @param str
	 * @return
	 */
	public static String md5(final String str) {
		final StringBuilder hexDigest = new StringBuilder(32);
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			// Each byte becomes two hex digits using the same 0x100 trick as StringUtils.md5; any
			// error returns null.
			for(final byte dig : digest.digest(str.getBytes("utf-8")))
				hexDigest.append(Integer.toHexString(0x100 | dig & 0xff).toUpperCase(Locale.ENGLISH).substring(1, 3));  
		} catch (Exception e) {
			return null;
		}
		return hexDigest.toString().toLowerCase(Locale.ENGLISH);
	}
	/**
	 * 获取文本View的高度(整个View的高度)
	 */
	public static int getTextHeight(TextView textView){
		// getLayout returns null before the view is laid out, so call this only after layout.
		Layout layout =textView.getLayout();
		// The top of line lineCount is the bottom of the last line, i.e. the full text height;
		// e.g. 3 lines of 40 px plus 8 px top and 8 px bottom padding give 136.
		int desired = layout.getLineTop(textView.getLineCount());
		int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
		//获取字符串文本的参考高度，千万别忘了要把textview的padding值(上、下，ps:左、右也有padding值)加上去
		return desired + padding;
	}

	public static String getCurrentTimestamp() {
		Long ts = System.currentTimeMillis() / 1000;
		return ts.toString();
	}

	public static boolean isBlank(final String str) {
		if (str == null || str.equalsIgnoreCase("")) return true;
		else return false;
	}


	/**
	 * Posts to the parent so the hit rect is read after layout, then grows it by the given
	 * amounts; e.g. a 100x100 view at (0,0) with 20 each way becomes (-20,-20)-(120,120). A parent
	 * holds one TouchDelegate, so a later call on a sibling replaces this one.
	 */
	public static void expandClickArea(final View view, final int top, final int bottom, final int left, final int right) {
		// The view must already have a parent that is a View; any other parent fails this cast.
		final View parent = (View) view.getParent();

		parent.post(new Runnable() {
			public void run() {
				Rect rect = new Rect();
				view.setEnabled(true);
				view.getHitRect(rect);
				rect.top -= top;
				rect.bottom += bottom;
				rect.left -= left;
				rect.right += right;
				TouchDelegate delegate = new TouchDelegate(rect, view);
				if (View.class.isInstance(view.getParent())) {
					((View) view.getParent()).setTouchDelegate(delegate);
				}
			}
		});
	}
}
