/*
 * Carries a result code and a message. isOK tests the code against 1000. setCodeMsg fills in a
 * default "error(code:N)" message whenever none is given. The static jsonFormat builds a temporary
 * result and writes it as a JSON string under the errno and errmsg keys.
 */
package com.pelritec.sdk.model;

import android.os.Bundle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PelriTecResult implements Serializable {
	/**
	 * The default code is neither 1000 nor any value set here, so a result built with no arguments
	 * reports isOK() as false until a code is set.
	 */
	public int code = -990000;
	public String msg;

	public PelriTecResult() {
	}

	public PelriTecResult(int code) {
		setCodeMsg(code, null);
	}

	public PelriTecResult(int code, String message, String logtag) {
		setCodeMsg(code, message);
	}

	public static String jsonFormat(int code) {
		return jsonFormat(code, null, null);
	}

	/**
	 * Works in three steps: the code and message pass through setCodeMsg, then an Android Bundle,
	 * then a JSONObject. For example, jsonFormat(5) gives errno 5 and errmsg "error(code:5)". The
	 * order of the keys in the output is not fixed.
	 */
	public static String jsonFormat(int code, String message, String logtag) {
		Bundle bundle = new Bundle();
		PelriTecResult sdkResult = new PelriTecResult(code, message, logtag);
		bundle.putInt("errno", sdkResult.code);
		bundle.putString("errmsg", sdkResult.msg);
		JSONObject jsonData = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				jsonData.put(key, bundle.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonData.toString();
	}

	public static PelriTecResult withCodeMsg(int code, String message, String logtag) {
		return new PelriTecResult(code, message, logtag);
	}

	public int getCode() {
		return this.code;
	}

	public String getMsg() {
		return this.msg;
	}

	/**
	 * Only the exact code 1000 counts as success.
	 */
	public boolean isOK() {
		return this.code == 1000;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCodeMsg(int code) {
		setCodeMsg(code, null);
	}

	public void setCodeMsg(int code, String moreMsg) {
		this.code = code;
		// Only null is replaced, so setCodeMsg(int) gives "error(code:N)"; an empty string is kept.
		if (moreMsg == null) {
			moreMsg = "error(code:" + code + ")";
		}
		this.msg = moreMsg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
