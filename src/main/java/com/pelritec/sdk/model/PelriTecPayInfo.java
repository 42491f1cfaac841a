/*
 * A serializable description of one payment request: amount, count, goods, callback and return
 * URLs, an order id and a pay type. Callers fill it through the constructor or the setters.
 * toString joins every field into one line for display or logging.
 */
package com.pelritec.sdk.model;

import com.pelritec.ui.SobotStringUtils;

import java.io.Serializable;

public class PelriTecPayInfo implements Serializable {
	/**
	 * An int with no unit attached here. The shown code does no conversion on it.
	 */
	public int money;
	public String callbackInfo;
	public String returnUrl;
	public String callbackUrl;
	public String goodsId;
	public String goodsName;
	public String desc;
	public String orderId;
	public int count;
	/**
	 * payType is stored as given. This class gives no meaning to any of its values.
	 */
	public int payType;

	public PelriTecPayInfo() {
	}

	/**
	 * Only money, callbackUrl, goodsId, goodsName, count and payType are set here. callbackInfo,
	 * returnUrl, desc and orderId stay null until their setters are called.
	 */
	public PelriTecPayInfo(int money, String callbackUrl, String goodsId, String goodsName, int count, int payType) {
		super();
		this.money = money;
		this.callbackUrl = callbackUrl;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.count = count;
		this.payType = payType;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public int getCount() {
		return count;
	}

	public String getDesc() {
		return desc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getMoney() {
		return money;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPayType() {
		return payType;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	@Override
	public String toString() {
		// The text starts with the label "LinYouPayInfo", not the class name, so anything that
		// searches logs for this output must match that label. Null fields print as "null".
		return SobotStringUtils.newBuilder("LinYouPayInfo [money=").append(money).append(", callbackInfo=").append(callbackInfo)
				.append(", returnUrl=").append(returnUrl).append(", callbackUrl=").append(callbackUrl)
				.append(", goodsId=").append(goodsId).append(", goodsName=").append(goodsName)
				.append(", desc=").append(desc).append(", orderId=").append(orderId)
				.append(", count=").append(count).append(", payType=").append(payType)
				.append("]").toString();
	}


}
