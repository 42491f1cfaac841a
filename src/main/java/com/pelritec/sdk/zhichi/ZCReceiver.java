package com.pelritec.sdk.zhichi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelritec.game.model.SGVar;
import com.pelritec.ui.ResourceUtil;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

public class ZCReceiver extends BroadcastReceiver{

	public static newMsgListener listener;
	public Activity activity;
	public PopupWindow window;
	public TextView content;

	@Override
	public void onReceive(Context context, Intent intent) {
		if("sobot_notification_click".equals(intent.getAction())){

			Information info = new Information();
			info.setApp_key(context.getString(ResourceUtil.getStringId(context, "cx_zhichi_appkey")));
			info.setShowLeftBackPop(true);//是否显示左上角返回键弹窗提示
			info.setShowSatisfaction(true);//会话界面是否显示满意度评价按钮
			info.setTranReceptionistFlag(1);//是否开启转人工开关
			info.setArtificialIntelligence(true);//是否开启智能机器人
			info.setArtificialIntelligenceNum(10);//智能机器人转人工触发次数
			info.setHideMenuSatisfaction(true);//是否隐藏菜单中的满意度评价

			String uid = "";
			if(!"".equals(SGVar.meUser.userName)){
				String partnerId = SGVar.meUser.userName;
				if(partnerId != null){
					info.setPartnerid(partnerId);
					uid = SGVar.meUser.userName;
				}
			}
			ZCSobotApi.checkIMConnected(context.getApplicationContext(), uid);
			ZCSobotApi.getUnReadMessage(context, uid);
            ZCSobotApi.setEvaluationCompletedExit(context,true); // 评价完成后是否退出会话
            ZCSobotApi.openZCChat(context, info);
		}else if("sobot_unreadCountBrocast".equals(intent.getAction())){
			int number = intent.getIntExtra("noReadCount", 0);
			String content = intent.getStringExtra("content");

			PushToast.getInstance().createToast(content);

			if(listener != null){
				listener.newMsg(number);
			}
		}
	}

	public ZCReceiver(Activity activity){
		this.activity = activity;
		PushToast.getInstance().init(activity);
	}

	public interface newMsgListener{
		public void newMsg(int newMsgNum);
	}

	public static void setNewMsgListener(newMsgListener listener){
		ZCReceiver.listener = listener;
	}
}
