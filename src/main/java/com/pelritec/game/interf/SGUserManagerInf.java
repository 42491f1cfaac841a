package com.pelritec.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.model.SGRoleParam;

import java.util.Map;

/**
 * User, float menu and role operations for one channel. roleCreate and roleUpgrade each have an
 * overload that adds string key/value extras. isSupportChangeAccount and isHasUserCenter report
 * whether changeAccount and userCenter are available. reportOptData takes everything, including
 * its callback, from SGRoleParam.
 */
public interface SGUserManagerInf {
	/**
	 * 用户登录接口
	 */
	public void login(Activity gameActivity,Bundle loginParam);
	
	/**
	 * 用户注销接口
	 */
	public void logout(Activity gameActivity,Bundle logoutParam);
	
	
	/**
	 * 是否支持更换账号
	 * @return
	 */
	public boolean isSupportChangeAccount();
	
	/**
	 * 是否有个人中心
	 * @return
	 */
	public boolean isHasUserCenter();
	/**
	 * 更换账号
	 */
	public void changeAccount(Activity gameActivity,Bundle changeParam);
	/**
	 * 设置用户回调接口
	 * @param listener
	 */
	public void setUserListener(Activity gameActivity,SGUserListenerInf listener);
	
	/**
	 * 显示浮标
	 * @param gameActivity
	 */
	public void showFloatMenu(Activity gameActivity);
	/**
	 * 隐藏浮标
	 * @param gameActivity
	 */
	public void hideFloatMenu(Activity gameActivity);
	
	
	
	/**
	 * 打开智齿客服
	 */
	public void openZcChat(Activity gameActivity);
	/**
	 * 调用帐号绑定接口
	 * @param gameActivity
	 */
	public void showBindMenu(Activity gameActivity);
	
	/**
	 * @param gameActivity
	 */
	public void showProhibit(Activity gameActivity);
	
	/**
	 * 用户中心
	 */
	public void  userCenter(Activity gameActivity);
	
	
	/**
	 * 用户角色注册
	 * @param activity
	 * @param roleParam
	 */
	public void roleCreate(Activity activity,SGRoleParam roleParam);
	
	
	/**
	 * 用户角色注册
	 * @param activity
	 * @param roleParam
	 * @param extParams
	 */
	public void roleCreate(Activity activity,SGRoleParam roleParam,Map<String,String>extParams);
	
	
	/**
	 * 用户角色升级
	 * @param activity
	 * @param params
	 */
	public void roleUpgrade(Activity activity,SGRoleParam params);
	
	/**
	 * 用户角色升级
	 * @param activity
	 * @param params
	 * @param extParams
	 */
	public void roleUpgrade(Activity activity,SGRoleParam params,Map<String,String> extParams);

	
	/**
	 * 二次收益接口
	 */
	public void reportOptData(Activity gameActivity, SGRoleParam roleParam);

	/**
	 * 二次收益提交扩展字段接口
	 */
	public void submitExtendData(Activity gameActivity, Bundle params);
	
	
	/**
	 * 下载APK接口
	 */
	public void downloadApk(Activity activity,String apkUrl);
	
	
	/**
	 * 智齿客服未读消息数
	 */
	public int postZCUnReadMessage(Activity activity);
	
	
}
