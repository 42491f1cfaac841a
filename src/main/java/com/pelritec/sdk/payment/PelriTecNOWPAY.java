/*
 * Pays an order through the ipaynow plugin, or shows a WeChat QR-code page instead. pay stores the
 * activity and callback in fields, shows the plugin's loading dialog and asks AccountApiClient for
 * a server-made order. The order callback posts messages to a main-looper Handler, which either
 * hands the order's poststr to the plugin or opens ScancodeH5Activity with the QR image. The
 * plugin reports back through payResultReceiver, which turns its respCode into 4 or -4 for the
 * caller's callback. pay must run first, since the handler and receiver read the fields it sets.
 */
package com.pelritec.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecPayment;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.ScancodeH5Activity;
import com.pelritec.ui.AccountApiClient;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ResultCallback;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

import org.json.JSONObject;

/**
 * 现在支付（ipaynow）
 * 直接调用支付，或生成微信扫码支付页面
 */

public class PelriTecNOWPAY implements IPelriTecPayment {

    /**
     * These public fields are set in pay and read later by the handler and payResultReceiver; they
     * hold only the most recent call's values.
     */
    public Activity activity;
    public IpaynowPlugin plugin;
    public IpaynowLoading loadingDialog;
    public IPelriTecCallBack callback;

    public String payChannelType;

    /**
     * mapData must be non-null. Its payChannel, payChannelType and orderType strings go straight
     * into the order request, and payChannelType is kept to choose the branch when the order
     * returns.
     */
    @Override
    public void pay(Activity activity, PelriTecPayInfo info, Bundle mapData, IPelriTecCallBack callBack) {
        this.activity = activity;
        this.callback = callBack;

        this.payChannelType = mapData.getString("payChannelType");

        // The loading dialog comes from the initialised plugin, so the same dialog can be handed
        // back as the plugin's custom loading view when paying.
        plugin = IpaynowPlugin.getInstance().init(this.activity);
        loadingDialog = this.plugin.getDefaultLoading();
        loadingDialog.setLoadingMsg("正在生成订单");
        loadingDialog.show();
        AccountApiClient.InstanceHolder.instance.requestPayOrder(mapData.getString("payChannel"), payChannelType, mapData.getString("orderType"), info, new ResultCallback() {
            @Override
            public void onResult(PelriTecResult result, Bundle mapData) {
                // Message 0 matches neither branch of handleMessage and only dismisses the loading
                // dialog. It is sent on success and on failure alike.
                handler.sendEmptyMessage(0);
                if(result.isOK()){
                    Message msg = Message.obtain();
                    // The whole result Bundle travels as msg.obj, and handleMessage reads its
                    // payParam JSON string.
                    msg.obj = mapData;
                    //判断是生成二维码打开，还是直接调用支付
                    if("weixin_qr".equals(payChannelType) || "qrcode_pay".equals(payChannelType)){
                        msg.what = 2;
                    }else{
                        msg.what = 1;
                    }
                    handler.sendMessage(msg);
                }else{
                    if(callback != null){
                        Activity activity = PelriTecNOWPAY.this.activity;
                        // A failed order request reports -4 with the ly_code_order_err text, which
                        // ResourceUtil looks up by name.
                        callback.callBack(-4, activity.getString(ResourceUtil.getStringId(activity, "ly_code_order_err")));
                    }
                }

            }
        });
    }
    /**
     * Posting to the main looper keeps dialog and activity work on the UI thread, whatever thread
     * runs the order callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            String payInfo = "";
            String img_src = "";
            if (1 == msg.what) {
                Bundle bundle = (Bundle) msg.obj;
                try {
                    // If payParam is missing or has no poststr, the exception is printed and an
                    // empty payInfo is still passed to the plugin.
                    JSONObject json = new JSONObject(bundle.getString("payParam"));
                    payInfo = json.getString("poststr");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The outcome of this payment arrives in payResultReceiver, not here.
                plugin.setCustomLoading(loadingDialog)
                        .setCallResultReceiver(payResultReceiver)
                        .pay(payInfo);
            }else if(2 == msg.what){
                Bundle bundle = (Bundle) msg.obj;
                try {
                    JSONObject json = new JSONObject(bundle.getString("payParam"));
                    img_src = json.getString("img_src");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //跳转生成二维码
                if(!TextUtils.isEmpty(img_src)){
                    // Every space in img_src becomes '+' before it is used as the image source, so
                    // "ab cd" becomes "ab+cd".
                    img_src = img_src.replace(" ","+");
                    Intent intent = new Intent(activity, ScancodeH5Activity.class);
                    intent.putExtra("title", "微信扫码支付");
                    payInfo = "<html lang=\"zh-CN\"><body>"
                            + "<center><img width=\"200\" height=\"200\" src=\""
                            + img_src + "\"/><h4>请使用微信扫码支付</h4></center></body>";
                    intent.putExtra("payInfo", payInfo);
                    intent.putExtra("type", 1);
                    // The page opens with request code 1000 and type 1. No callback is made here
                    // when it opens.
                    activity.startActivityForResult(intent, 1000);
                }else{
                    if(callback != null){
                        callback.callBack(-4, activity.getString(ResourceUtil.getStringId(activity, "ly_code_order_err")));
                    }
                }

            }
        }
    };

    /**
     * Works in two steps. First respCode becomes an internal code: 00→0 success, 02→1 cancel, 01→2
     * fail, 03→3 unknown, anything else -1. Then only 0 becomes status 4 and every other code
     * becomes -4.
     */
    public ReceivePayResult payResultReceiver = new ReceivePayResult() {
        @Override
        public void onIpaynowTransResult(ResponseParams responseParams) {
            String respCode = responseParams.respCode;
            String errorCode = responseParams.errorCode;
            String respMsg = responseParams.respMsg;
            StringBuilder stringBuilder = new StringBuilder();

            int code = -1;
            switch (respCode) {
                case "00":
                    code = 0;
                    break;
                case "02":
                    code = 1;
                    break;
                case "01":
                    code = 2;
                    break;
                case "03":
                    code = 3;
                    break;
                default:
                    break;
            }
            switch (code) {
                case 0:
                    stringBuilder.append("交易状态:成功");
                    break;
                case 1:
                    // The cancel case replaces respMsg instead of appending. The append below then
                    // adds it, so the text is only the cancel status.
                    respMsg = "交易状态:取消";
                    break;
                case 2:
                    stringBuilder.append("交易状态:失败");
                    stringBuilder.append("\n");
                    stringBuilder.append("错误码:").append(errorCode);
                    stringBuilder.append("原因:");
                    break;
                case 3:
                    stringBuilder.append("交易状态:未知");
                    stringBuilder.append("\n");
                    stringBuilder.append("原因:");
                    break;
                default:
                    stringBuilder.append("respCode=").append(respCode);
                    stringBuilder.append("\n");
                    stringBuilder.append("respMsg=");
                    break;
            }
            // 成功时只返回状态，其余情况附带原因
            if(code != 0){
                // For respCode 01 with errorCode E and respMsg M, the text is the fail status, a
                // newline, then 错误码:E原因:M, and the status is -4.
                stringBuilder.append(respMsg);
            }
            if(callback != null){
                if(code == 0){
                    code = 4;
                }else{
                    //失败 取消 未知 都算失败
                    code = -4;
                }
                callback.callBack(code, stringBuilder.toString());
            }
        }
    };
}
