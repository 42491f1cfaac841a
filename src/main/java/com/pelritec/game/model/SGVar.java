/*
 * Process-wide static state shared across the SDK: channel ids, current user, product and server
 * details, init flags and the game config object. Any code can read or write these fields
 * directly; clear() resets only part of them.
 */
package com.pelritec.game.model;

import android.os.Bundle;

import com.pelritec.ui.SdkConfig;

/**
 * 游戏内部共享变量
 *
 */
public class SGVar {
	/**
	 * 扩展信息包
	 */
	public static Bundle extBundle =new Bundle();
	
	/**
	 * 是否开启调试
	 */
	public static boolean enableDebug =false;
	/**
	 * 不同渠道的标识Id
	 */
	public static String channel_ht ="";
	/**
	 * SNS渠道参数
	 */
	public static Bundle snsChannelParameter  =new Bundle();
	
	/**
	 * 游戏接入游戏的地区信息
	 */
	public static String location = "";
	
	
	/**
	 * 当前用户信息
	 */
	public static SdkConfig meUser =new SdkConfig();
	
	
	/**
	 * 游戏ID
	 */
	public static String productId = "";
	/**
	 * 订单号
	 */
	public static String orderID  ="";
	/**
	 * 平台SDK是否进行初始化
	 */
	public static boolean platformHasInit = false;

	/**
	 * 服务器是否已初始化
	 */
	public static boolean serverHasInit = false;
	
	/**
	 * 广传游戏ID
	 */
	public static String advertiseId ="0";
	/**
	 * 广传渠道子ID
	 */
	public static String adChannelChildId ="0";
	/**
	 * 渠道号 
	 */
	public  static String channel ="";
	/**
	 * 渠道的数据统计渠道号
	 */
	public static String dataAnaChannel="";
	
	public static String serverId = "";
	
	/**
	 * 游戏名称
	 */
	public static String productName="";
	
	/**
	 * 服务器名称
	 */
	public static String serverName="";
	
	/**
	 * 游戏币名称
	 */
	public static String coinName="";
	/**
	 * facebook appid
	 */
	public static String facebookAppId="";

	/**
	 * 屏幕方向
	 */
	public static int orientation =2;


		/**
	 * 游戏的配置对象
	 */
	public static SGGameConfig gameConfig =new SGGameConfig();



	public static String signKey ="";
	/**
	 * sdk 版本
	 */
	public static String version ="";
	

	/**
	 * 游戏渠道
	 */
	public static String partner ="";


		/**
	 * 清除
	 */
	public static void clear(){
		// Fields not listed here, such as orderID, platformHasInit, advertiseId, gameConfig and
		// signKey, keep their values across a clear.
		location = "";
		productId = "";
		serverId="";
		// Replaced with a new Bundle, so anyone holding the old one keeps its contents.
		snsChannelParameter  =new Bundle();
		serverHasInit = false;
		meUser = new SdkConfig();
		enableDebug = false;
		channel = "";
		// Emptied in place rather than replaced, so every holder of this same Bundle sees it
		// empty.
		extBundle.clear();
	}

	
	/**
	 * 游戏是否支持注销接口
	 */
	public static boolean isSupportLogout =true;
}
