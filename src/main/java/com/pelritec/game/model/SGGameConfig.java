/*
 * Mutable holder for one game's SDK settings: region, product and advertise ids, sign key, logout
 * support, orientation, debug flag, analytics key and a Bundle of per-channel extras. Fields are
 * public and also reached through plain getters and setters, so both styles touch the same values;
 * they start as empty strings, true, 2, false and an empty Bundle.
 */
package com.pelritec.game.model;

import android.os.Bundle;

/**
 * 游戏配置参数
 *
 */
public class SGGameConfig {
	/**
	 * 游戏接入游戏的地区信息
	 */
	public String location ="" ;
	/**
	 * 游戏Id
	 */
	public String productId ="";
	/**
	 * 广传ID
	 */
	public String advertiseId ="";
	public String signKey ="";
	/**
	 * 游戏内部该接口是否支持登出
	 */
	public boolean supportLogout =true;

	/**
	 * 屏幕显示方向
	 */
	public int orientation =2;


	public boolean debugState =false; 


	public String channelAnaDataKey =""; 

	/**
	 *	各渠道的扩展参数
	 */
	public Bundle channelParameter  =new Bundle();
	public String getAdvertiseId(){
		return advertiseId;
	}

	public String getChannelAnaDataKey(){
		return channelAnaDataKey;
	}

	/**
	 * Returns the live Bundle, not a copy, so callers that add keys change this config directly.
	 */
	public Bundle getChannelParameter(){
		return this.channelParameter;
	}
	public String getLocation() {
		return location;
	}

	public String getProductId() {
		return productId;
	}

	public String getSignKey() {
		return signKey;
	}

	public int getorientation() {
		return orientation;
	}
	public boolean isDebugState() {
		return debugState;
	}

	public boolean isSupportLogout() {
		return supportLogout;
	}

	public void setAdvertiseId(String advertiseId){
		this.advertiseId =advertiseId;
	}

	public void setChannelAnaDataKey(String channelAnaDataKey){
		this.channelAnaDataKey =channelAnaDataKey;
	}

	/**
	 * Stores the given reference as is; passing null makes later getChannelParameter calls return
	 * null.
	 */
	public void setChannelParameter(Bundle channelParameter){
		this.channelParameter =channelParameter;
	}
	public void setDebugState(boolean debugState) {
		this.debugState = debugState;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}
	public void setSupportLogout(boolean supportLogout) {
		this.supportLogout = supportLogout;
	}
	
	public void setorientation(int orientation){
		this.orientation=orientation;
	}

}
