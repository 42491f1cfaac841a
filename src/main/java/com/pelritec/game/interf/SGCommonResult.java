/*
 * Result callback where subclasses implement only the two-argument onComplete. The one-argument
 * form forwards to it with no data.
 */
package com.pelritec.game.interf;

import android.os.Bundle;

import com.pelritec.game.model.SGResult;

public abstract class SGCommonResult {
	/**
	 * 没有附加数据的结果，Bundle 为 null
	 */
	public void onComplete(SGResult sgResult) {
		onComplete(sgResult, null);
	}

	public abstract void onComplete(SGResult sgResult, Bundle data);
}
