/*
 * Loads the PelriTec native library when the class loads and declares two native methods that, per
 * their comments, return the user and payment domain strings.
 */
package com.pelritec.sdk.utils;

/**
 * 连接母包的参数
 */
 public class PelriTecNativeMethod
 {
	 static {
		 System.loadLibrary("PelriTec");
	 }
     //获取母包域名
     public static native String setUserBaseUrl();
     //获取支付域名
     public static native String setPayBaseUrl();


 }
