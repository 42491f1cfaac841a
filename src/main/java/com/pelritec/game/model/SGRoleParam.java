/*
 * Bundles a game role's id, name, level, VIP level, description and extra text with one of two
 * callback kinds, for role operations or for data reporting. Each constructor fills only the
 * fields it takes and leaves the rest null, so the constructor used decides whether callBack or
 * reportDataBack is set. Some accessors differ from their fields: getDesc/setDesc map to roleStr,
 * getType/setType to roleVipLevel, getLevel/setLevel to roleLevel, and getExtendStr/setExtendStr
 * to extStr.
 */
package com.pelritec.game.model;

import com.pelritec.game.interf.SGReportDataBackInf;
import com.pelritec.game.interf.SGRoleOptCallBackInf;

import java.io.Serializable;

public class SGRoleParam implements Serializable{
	/**
	 * 角色id
	 */
	public String roleId;
	/**
	 *角色名称
	 */
	public String roleName;
	/**
	 * 角色等级
	 */
	public String roleLevel;
	/**
	 * 类型
	 */
	public String roleVipLevel;
	/**
	 * 参数描述 
	 */
	public String roleStr;
	/**
	 * 扩展参数
	 */
	public String extStr;
	
	/**
	 * 回调接口
	 */
	public SGRoleOptCallBackInf callBack;
	
	public SGReportDataBackInf reportDataBack;

	/**
	 * 角色构造
	 * @param roleName
	 * @param level
	 * @param roleStr
	 * @param extStr
	 * @param callBack
	 */
	public SGRoleParam(String roleName,String level,String roleStr,String extStr,SGRoleOptCallBackInf callBack) {
		// roleId and roleVipLevel stay null here, as does reportDataBack.
		this.roleName = roleName;
		this.roleLevel=level;
		this.roleStr = roleStr;
		this.extStr = extStr;

		this.callBack = callBack;
	}
	
	
	public SGRoleParam(String roleName,String roleStr,String extStr,SGRoleOptCallBackInf callBack) {
		// Same as the five-argument form but roleLevel is also left null.
		this.roleName = roleName;
		this.roleStr = roleStr;
		this.extStr = extStr;

		this.callBack = callBack;
	}
	
	public SGRoleOptCallBackInf getCallBack() {
		return callBack;
	}

	public SGRoleParam() {
	}


	/**
	 * 二次收益构造
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param roleVipLevel
	 * @param roleStr
	 * @param extStr
	 * @param reportDataBack
	 */
	  public SGRoleParam(String roleId, String roleName, String roleLevel,
			  String roleVipLevel, String roleStr, String extStr,SGReportDataBackInf reportDataBack) {
		// This reporting form sets every data field yet leaves callBack null; setCallBack supplies
		// one when a role-operation callback is needed.
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.roleVipLevel = roleVipLevel;
		this.roleStr = roleStr;
		this.extStr = extStr;
		
		this.reportDataBack = reportDataBack;
	}

	  
	public String getDesc() {
		return roleStr;
	}


	public String getExtendStr() {
		return extStr;
	}


	public String getLevel() {
		return roleLevel;
	}

	public SGReportDataBackInf getReportDataBack() {
		return reportDataBack;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	/**
	 * Returns the VIP level despite the name.
	 */
	public String getType() {
		return roleVipLevel;
	}

	public void setCallBack(SGRoleOptCallBackInf callBack) {
		this.callBack = callBack;
	}


	public void setDesc(String roleStr) {
		this.roleStr = roleStr;
	}


	public void setExtendStr(String extStr) {
		this.extStr = extStr;
	}


	public void setLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setReportDataBack(SGReportDataBackInf reportDataBack) {
		this.reportDataBack = reportDataBack;
	}
	
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setType(String roleVipLevel) {
		this.roleVipLevel = roleVipLevel;
	}

	
}
