/*
 * Subclasses must implement the JsonResult onComplete; the SGResult-with-Bundle overload does
 * nothing unless overridden.
 */
package com.pelritec.game.interf;

import android.os.Bundle;

import com.pelritec.game.model.SGResult;
import com.pelritec.ui.JsonResult;

public abstract class SGCommonResultWithDataJson {
	public void onComplete(SGResult sgResult,Bundle remoteBundle) {
	}
	public abstract void onComplete(JsonResult jsonResult);
}
