/*
 * Base for async HTTP callbacks: response wraps the raw HttpResponse2 in an ErrorHttpResponse and
 * hands it to the subclass's onComplete.
 */
package com.pelritec.game.interf;

import com.pelritec.ui.ErrorHttpResponse;
import com.pelritec.ui.HttpResponse2;

/**
 * 异步http接口请求的结果回调，对象需要继承此类，进行回调处理
 */
public abstract class SGHttpRequestDelegate {
	
	
	public void response(HttpResponse2 httpResponse){
		ErrorHttpResponse response = new ErrorHttpResponse(httpResponse);
		this.onComplete(response);
	}
	
	/**
	 * 完成回调
	 * 
	 * @param response
	 */
	public abstract void onComplete(ErrorHttpResponse response);
}
