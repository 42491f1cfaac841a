/*
 * Receives the SGResult of a payment through its one method, onPay.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGPayCallBackInf {
	public void onPay(SGResult result);
}
