package com.pelritec.game.interf;

import android.content.Context;

import com.pelritec.ui.PayParam;

/**
 * Channel payment contract. Fixed and unfixed amount payments both take the same PayParam.
 */
public interface SGChargerInf {
	
	
	/**
	 * 渠道充值参数
	 * @param payParam
	 * @return
	 */
	public String getChannelPayParams(PayParam payParam);
	
	/**
	 * 充值固定金额接口
	 * @param gameActivity
	 * @param payParam
	 */
	public void payFixed(Context gameActivity,PayParam payParam);
	
	/**
	 * 充值非固定金额接口
	 * 
	 * @param gameActivity
	 * @param payParam
	 */
	public void payUnFixed(Context gameActivity, PayParam payParam);
}
