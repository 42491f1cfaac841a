/*
 * Serializable record of a version-update check result: whether an update exists, plus url, code
 * and at strings.
 */
package com.pelritec.game.model;

import com.pelritec.ui.SobotStringUtils;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	public boolean update;
	public String url;
	public String code;
	public String at;
	public String getAt() {
		return at;
	}
	public String getCode() {
		return code;
	}
	public String getUrl() {
		return url;
	}
	public boolean isUpdate() {
		return update;
	}
	public void setAt(String at) {
		this.at = at;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setUpdate(boolean update) {
		this.update = update;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		// Builds the text through SobotStringUtils, listing update, url, code and at in that
		// order, with at and the closing bracket passed to appendStrings.
		return SobotStringUtils.appendStrings(SobotStringUtils.newBuilder(
				"UpdateInfo [isUpdate=").append(this.update).append(
				", url=").append(this.url).append(", code=").append(this.code)
				.append(", at="), this.at, "]");
	}
	
	
	
}
