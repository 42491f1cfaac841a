/*
 * Holds the signed-in account: identity, contact details, tokens, balance, age, trial state, role
 * data and the name and password limits. update copies fields from a successful server response,
 * but only when a uid is present. When logOnFail is true and the response fails or has no uid, the
 * account is logged out. logout clears most identity fields and also sets the shared
 * UserSession.isLoggedIn flag to false. Some fields, such as password, phone and vToken, are
 * changed only through their setters.
 */
package com.pelritec.sdk.model;

import android.text.TextUtils;

import com.pelritec.ui.PelriTecResponseParser;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;

import java.io.Serializable;
import java.util.Locale;

public class PelriTecUser implements Serializable {
	public String uid;
	public String userName;
	public String mobile;
	public String phone;
	public String token;
	public String password;
	public String updateTime;
	public String roleGameUid;
	public String roleGameName;
	public String roleGameLevel;
	public String vToken;
	public int blance = 0;
	public int age;
	public int isTrial = 0;
	public int flag;
	public String indexUid;
	/**
	 * identify defaults to "0", and logout restores that value.
	 */
	public String identify = "0";
	/**
	 * Starts non-null, and nothing in this class replaces it.
	 */
	public PelriTecUserLimit userLimit = new PelriTecUserLimit();

	public int getBlance() {
		return blance;
	}

	public int getFlag() {
		return flag;
	}

	public String getIdentify() {
		return identify;
	}

	public String getIndexUid() {
		return indexUid;
	}

	public int getIsTrial() {
		return isTrial;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getRoleGameLevel() {
		return roleGameLevel;
	}

	public String getRoleGameName() {
		return roleGameName;
	}

	public String getRoleGameUid() {
		return roleGameUid;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public int getUserAge() {
		return age;
	}

	public PelriTecUserLimit getUserLimit() {
		return userLimit;
	}

	/**
	 * Drops the first two characters when the name starts with "ly" in any case, so "LY12345"
	 * gives "12345" and "alice" is returned unchanged. A null userName throws here.
	 */
	public String getUserName() {
		if (userName.toLowerCase(Locale.ENGLISH).startsWith("ly")) {
			String name = userName;
			return name.substring(2, name.length());
		}
		return userName;
	}

	public String getvToken() {
		return vToken;
	}

	/**
	 * True only when mobile has content. A null, empty or blank mobile counts as not bound.
	 */
	public boolean hasBindMobile() {
		return !ViewUtils.isBlank(mobile);
	}

	/**
	 * Read from the isTrial field, which update() sets from is_trial and binding clears.
	 */
	public boolean isTrial() {
		return this.isTrial == 1;
	}

	/**
	 * Fields are set to "" and not null, so getUserName still works afterwards. Password, phone,
	 * vToken, blance, age, roleGameLevel, updateTime and userLimit are left unchanged.
	 */
	public void logout() {
		this.uid = "";
		this.indexUid = "";
		this.userName = "";
		this.mobile = "";
		this.token = "";
		this.roleGameUid = "";
		this.roleGameName = "";
		this.isTrial = 0;
		this.flag = 0;
		this.identify = "0";
		UserSession.isLoggedIn = false;
	}

	public void setBlance(int blance) {
		this.blance = blance;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public void setIndexUid(String indexUid) {
		this.indexUid = indexUid;
	}

	public void setIsTrial(int isTrial) {
		this.isTrial = isTrial;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRoleGameLevel(String roleGameLevel) {
		this.roleGameLevel = roleGameLevel;
	}

	public void setRoleGameName(String roleGameName) {
		this.roleGameName = roleGameName;
	}

	public void setRoleGameUid(String roleGameUid) {
		this.roleGameUid = roleGameUid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserAge(int userAge) {
		this.age = userAge;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setvToken(String vToken) {
		this.vToken = vToken;
	}

	@Override
	public String toString() {
		// The password and the tokens stay out of this text, which may be logged.
		return SobotStringUtils.newBuilder("LinYouUser [uid=").append(uid).append(", userName=").append(userName)
			.append(", mobile=").append(mobile).append(", updateTime=").append(updateTime)
			.append(", roleGameUid=").append(roleGameUid).append(", roleGameName=").append(roleGameName)
			.append(", roleGameLevel=").append(roleGameLevel)
			.append(", blance=").append(blance).append(", isTrial=").append(isTrial)
			.append(", userLimit=").append(userLimit).append("]").toString();
	}

	public void update(PelriTecResponseParser r) {
		update(r, false);
	}

	/**
	 * Nothing changes unless the response is OK and carries a non-blank uid. A failed response
	 * without logOnFail leaves the current account exactly as it was.
	 */
	public void update(PelriTecResponseParser r, boolean logOnFail) {
		if (r.result.isOK()) {
			String uid = r.getField("uid", null, "");
			if (!ViewUtils.isBlank(uid)) {
				this.uid = uid;
				this.userName = r.getField("uname", null, "");
				// The placeholder is written only when indexUid is null or empty, so a real value
				// that is already set survives updates.
				if (TextUtils.isEmpty(indexUid)) {
					indexUid = "验证账号后获取";
				}
				// mobile and phone are always overwritten, with "" when the response lacks them.
				this.mobile = r.getField("mobile", null, "");
				this.phone = r.getField("phone", null, "");
				// A non-numeric flag throws NumberFormatException out of update. By then uid,
				// userName, mobile and phone have already changed.
				if (!ViewUtils.isBlank(r.getField("flag", null, ""))) {
					this.flag = Integer.parseInt(r.getField("flag", null, ""));
				}
				// The token is replaced only when the response has a non-blank one. identify and
				// age below are likewise kept when absent.
				if (!ViewUtils.isBlank(r.getField("token", null, ""))) {
					this.token = r.getField("token", null, "");
				}
				String value = r.getField("identify", null, "");
				if (!TextUtils.isEmpty(value)) {
					this.identify = value;
				}
				value = r.getField("age", null, "");
				if (!TextUtils.isEmpty(value)) {
					this.age = Integer.parseInt(value);
				}
				// Any parse failure, including a missing or empty balance, resets the balance to 0
				// rather than keeping the old value.
				try {
					this.blance = Integer.parseInt(r.getField("balance", null, ""));
				} catch (Exception e) {
					this.blance = 0;
				}
				// A missing is_trial becomes 0. A present but non-numeric value throws, with no
				// fallback.
				this.isTrial = Integer.parseInt(r.getField("is_trial", null, "0"));
				this.updateTime = ViewUtils.getCurrentTimestamp();
				// Role data is cleared on every successful update, so it must be set again after a
				// new login.
				setRoleGameUid("");
				setRoleGameName("");
			} else if (logOnFail) {
				logout();
			}
		} else if (logOnFail) {
			logout();
		}
	}

	/**
	 * On an OK response the token is always replaced, even with "" when the response has no token.
	 * A failed response leaves it unchanged.
	 */
	public void updateToken(PelriTecResponseParser r, boolean logOnFail) {
		if (r.result.isOK()) {
			this.token = r.getField("token", null, "");
		}
	}

}
