/*
 * Carries a numeric result code with a raw message and a localized message, where code 1000 counts
 * as success. Constructors and the static with* factories all funnel into the three-argument
 * setCodeMsg, which fills in missing text; jsonFormat reuses that to turn a code into a JSON reply
 * string.
 */
package com.pelritec.game.model;

import android.os.Bundle;

import com.pelritec.ui.CallBackUrlBuilder;
import com.pelritec.ui.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SGResult {
	/**
	 * Built when the class loads, so its localized text is looked up in CallBackUrlBuilder's table
	 * at that moment.
	 */
	public static SGResult succ =new SGResult(1000,"succ");
	
	

	public static SGResult unknown =new SGResult(-990000,"unknown");
	
	public int code =-990000;
	public String msg ="";
	public String msgLocal ="";	
	
	/**
	 * Fallback chain for msgLocal: the given lang, else the table entry keyed by the code's
	 * decimal string, else msg, else "error(code:N)". A null msg itself becomes "error(code:N)",
	 * but an empty msg stays empty.
	 */
	public void setCodeMsg(int code,String msg,String lang){
		this.code =code;
		this.msg =msg ==null?("error(code:"+code+")"):msg;
		this.msgLocal =lang;
		
		//如果未设置多语言文字,则按错误码查找
		if(StringUtils.isBlank(lang)){ 
			CallBackUrlBuilder builder =CallBackUrlBuilder.InstanceHolder.instance;
			String key =Integer.toString(this.code);
			msgLocal =builder.params.containsKey(key)?builder.params.get(key):"";
			//如果多语言文字不存在,则使用现有的信息
			if(StringUtils.isBlank(msgLocal)){
				msgLocal =this.msg;
				//如果已有默认信息仍然不存在,则自动使用错误码信息
				if(StringUtils.isBlank(msgLocal)){
					msgLocal ="error(code:"+code+")";
				}
			}
			
		}
	}
	
	public SGResult() {
	}
	
	
	public SGResult(int code) {
		setCodeMsg(code,null,null);
	}
	public SGResult(int code,String msg) {
		setCodeMsg(code,msg,null);
	}
	public SGResult(int code,String msg,String lang) {
		setCodeMsg(code,msg,lang);
	}
	
	public static String jsonFormat(int code){
		return jsonFormat(code, null, null);
	}
	
	/**
	 * Example: jsonFormat(1000) gives status 1000, message "error(code:1000)", lang from the table
	 * or that same text, plus an info object repeating status and message; keys that fail to
	 * convert are skipped silently.
	 */
	public static String jsonFormat(int code,String msg,String lang){
		Bundle result =new Bundle();
		SGResult data =new SGResult(code,msg,lang);
		result.putInt("status", data.getCode());
		result.putString("message", data.getMsg());
		result.putString("lang", data.getMsgLocal());
		
		JSONObject json = new JSONObject();
		for (String key : result.keySet()){
			try {
				json.put(key, result.get(key));
			} catch (JSONException e) {
			}
		}
		
		try {
			JSONObject info = new JSONObject();
			info.put("status", data.getCode());
			info.put("message", data.getMsg());
			json.put("info", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static SGResult withCode(int code) {
		return new SGResult(code);
	}

	public static SGResult withCodeMsg(int code,String msg) {
		return new SGResult(code,msg);
	}
	
	public static SGResult withCodeMsg(int code,String msg,String lang) {
		return new SGResult(code,msg,lang);
	}

	public static SGResult withCodeMsgLocal(int code,String lang) {
		return new SGResult(code,null,lang);
	}
	
	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
	
	public String getMsgLocal() {
		return msgLocal;
	}

	public boolean isOK() {
		return code ==1000;
	}
	
	public void setCodeMsg(int code){
		setCodeMsg(code,"");
	}
	
	public void setCodeMsg(int code,String msg){
		setCodeMsg(code,msg,"");
	}

}
