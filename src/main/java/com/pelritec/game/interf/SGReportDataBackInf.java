/*
 * Receives an SGResult through its one method, onCallBack, after a data report.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGReportDataBackInf {
	public void onCallBack(SGResult result);
}
