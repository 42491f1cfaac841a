package com.pelritec.game.interf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelritec.ui.SdkConfig;

/**
 * 游戏SDK接入的基础接口
 *
 */
public interface SGGameProxyBaseInf {
	/**
	 * SDK初始化
	 * Param: activity
	 * Return:NONE
	 */
	public void applicationInit(Activity activity );
	/**
	 * SDK销毁
	 * Param:	activity
	 * Return:NONE
	 */
	public void applicationDestroy(Activity activity);
	
	/**
	 * Description:游戏onCreate回调
	 * Called When:当前activity被创建时回调
	 * Param: activity
	 * Return:NONE
	 */
	public void onCreate(Activity activity);
	/**
	 * Description:游戏onPause回调
	 * Called when:当前activity失去焦点时回调
	 * param:Activity
	 * Return:NONE 
	 */
	public void onPause(Activity activity);
	/**
	 * Description:	游戏onResume回调
	 * Called When:当前activity获取焦点时回调
	 * param: Activity
	 * Return:NONE
	 */
	public void onResume(Activity activity );
	/**
	 * Description:游戏OnDestroy回调
	 * Called when :当前activity被销毁时回调
	 * param:Activity
	 * Return NONE
	 */
	public void onDestroy(Activity activity);
	/**
	 * Description:游戏onRestart回调
	 * Called When:当前activity重新启动时回调</br>
	 * param:Activity
	 * Return NONE
	 */
	public void onRestart(Activity activity);
	/**
	 * Description:游戏onStop回调
	 * Called When:当前activity停止时回调
	 * param: Activity
	 * Return:NONE
	 */
	public void onStop(Activity activity);
	/**
	 * Description:游戏onNewIntent回调
	 * Called When当前activity调用onNewIntent返回时
	 * param:	Intent
	 * Return NONE
	 */
	public void onNewIntent(Intent intent);
	/**
	 * Descripition:游戏onActivityResult回调
	 * param:Activity
	 * param:requestCode
	 * param:resultCode
	 * param:data
	 * Return NONE
	 */
	public void onActivityResult(Activity activity,int requestCode,int resultCode,Intent data);
	
	/**
	 * 游戏显示浮标
	 * @param activity
	 */
	public void showFloatMenu(Activity activity);
	

	
	/**
	 * 设置用户角色
	 * 
	 * @param roleId
	 */
	public void setUserRoleId(String roleId);

	/**
	 * Sets the current role's name, alongside setUserRoleId and setUserRoleLevel.
	 */
	public void setUserRoleName(String roleName);

	/**
	 * Level is a String here, as in createRole, upgradeRole and reportOptData, so callers convert
	 * numeric levels to text themselves.
	 */
	public void setUserRoleLevel(String roleLevel);

	/**
	 * 设置用户登录回调
	 * 
	 * @param activity
	 * @param callBack
	 */
	public void setUserListener(Activity activity,SGUserListenerInf callBack);
	/**
	 * 获取当前用户信息
	 * 
	 * @return
	 */
	public SdkConfig getUser();
	/**
	 * 隐藏游戏浮标
	 * @param activity
	 */
public void hideFloatMenu(Activity activity);
	
	/**
	 * 调用帐号绑定接口
	 * @param activity
	 */
	public void showBindMenu(Activity activity);

	/**
	 * @param activity
	 */
	public void showProhibit(Activity activity);
	/**
	 * 退出接口
	 * @param activity
	 * @param callBack
	 */
	public void exit(final Activity activity,SGExitCallbackInf callBack);
	
	
	/**
	 * 注销当前用户
	 */
	public void logout(Activity activity, Bundle bundle);

	/**
	 * 登录接口
	 * @param activity
	 * @param params
	 */
	public  void login(final Activity activity, Bundle params);
	
	/**
	 * 帐号二次收益数据上报接口
	 * @param activity 当前Activity
	 * @param callBack 回调
	 */
	public void reportOptData(Activity activity, String roleId,String roleName,String roleLevel, String vipLevel,String pOther,String rolename,SGReportDataBackInf callBack);
	
	
	
	
	/**
	 * 帐号管理页面
	 * @param activity
	 * @return
	 */
	public boolean userCenter(final Activity activity);
	/**
	 * 角色升级
	 * 
	 * @param activity
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param roleVipLevel
	 * @param callBack
	 */
	public void upgradeRole(Activity activity,String roleId,
			String roleName,String roleLevel,
			String roleVipLevel,SGRoleOptCallBackInf callBack);
	
	/**
	 * 创建角色
	 * 
	 * @param activity
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param callBack
	 */
	public void createRole(Activity activity,String roleId, 
			String roleName,String roleLevel,SGRoleOptCallBackInf callBack);
	
	/**
	 * 统一版本更新接口调用
	 */
	public void checkVersionUpdate(Activity activity,SGUpdateCallBackInf callBack);
	
	/**
	 * 统一的下载接口
	 */
	public void downloadApk(Activity activity,String apkUrl);
	
	/**
	 * 公共充值下单接口，固定金额
	 */
	public void payFixed(Context activity,String productName,String extInfo,
			int price,int num,String paramMap,final SGPayCallBackInf payCallBack);
	
	
	/**
	 * 公共充值下单接口，非固定金额
	 */
	public void payUnFixed(Context activity,String productName,String extInfo,
			int price,int num,String paramMap,final SGPayCallBackInf payCallBack);
	
	
	/**
	 * 智齿客服未读消息数
	 */
	public int postZCUnReadMessage(Activity activity);
}
