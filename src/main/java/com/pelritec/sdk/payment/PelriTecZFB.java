/*
 * Pays an order through Alipay, or shows an Alipay QR-code page. pay stores the activity and
 * callback, shows a ProgressDialog and requests a server-made order. Its callback reads poststr
 * from payParam and either runs PayTask.pay with it or keeps it as QR content, then posts the
 * outcome to a main-looper Handler. The handler turns Alipay's result string into status 4 (code
 * 9000) or -4 with a message, or opens ScancodeH5Activity with an image served from createQrUrl.
 */
package com.pelritec.sdk.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecPayment;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.ScancodeH5Activity;
import com.pelritec.ui.AccountApiClient;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付宝 充值类
 * status = 4 支付成功
 * status = -4 支付失败或取消
 */

public class PelriTecZFB implements IPelriTecPayment {

    /**
     * These public fields are set in pay and read later by the handler, so pay must run before any
     * message is handled.
     */
    public Activity activity;
    public IPelriTecCallBack callback;
    public ProgressDialog progressDialog;
    /**
     * Only the value zfb_qr selects the QR page; any other value, including null, pays directly
     * through PayTask.
     */
    public String payChannelType;

    //zfb_qr 生成二维码页面，其他直接调用支付宝支付
    @Override
    public void pay(Activity activity, PelriTecPayInfo info, Bundle mapData, IPelriTecCallBack callBack) {
        this.activity = activity;
        this.callback = callBack;
        this.payChannelType = mapData.getString("payChannelType");

        // The dialog is kept in a field so the handler can dismiss it. The handler first checks
        // that it is non-null and showing.
        progressDialog = ProgressDialog.show(activity, null, "订单生成中,请稍后...");
        //获取服务器生成的订单信息
        AccountApiClient.InstanceHolder.instance.requestPayOrder(mapData.getString("payChannel"), payChannelType, mapData.getString("orderType"), info, new ResultCallback() {
            @Override
            public void onResult(PelriTecResult result, Bundle mapData) {
                // Message 0 has no branch in handleMessage and only dismisses the dialog, on
                // success and on failure alike.
                handler.sendEmptyMessage(0);
                if(result.isOK()){
                    String poststr = "";
                    try {
                        // A bad or missing payParam leaves poststr empty. For zfb_qr this leads to
                        // the ly_code_order_err callback in the handler.
                        JSONObject json = new JSONObject(mapData.getString("payParam"));
                        poststr = json.getString("poststr");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    //判断是生成二维码打开，还是直接调用支付
                    if("zfb_qr".equals(payChannelType) ){
                        msg.obj = poststr;
                        msg.what = 2;
                    }else{
                        // PayTask.pay runs the Alipay payment and returns its raw result string
                        // once the payment ends. That string becomes msg.obj, and false turns off
                        // the SDK's own loading view.
                        PayTask alipay = new PayTask(PelriTecZFB.this.activity);
                        msg.obj = alipay.pay(poststr, false);
                        msg.what = 1;
                    }
                    handler.sendMessage(msg);
                }else{
                    if(callback != null){
                        Activity activity = PelriTecZFB.this.activity;
                        // A failed order request reports -4 with the ly_code_order_err text.
                        callback.callBack(-4,activity.getString(ResourceUtil.getStringId(activity, "ly_code_order_err")));
                    }
                }
            }
        });
    }

    /**
     * The handler runs on the main looper, so the dialog dismissal and activity start happen on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (1 == msg.what) {
                String payInfo = (String) msg.obj;
                // Each known resultStatus code maps to a message. Any other code gets 未知错误 and
                // status -4.
                Map<String, String> payResultMap = new HashMap<>();
                payResultMap.put("9000", "支付成功");
                payResultMap.put("4000", "系统异常");
                payResultMap.put("4001", "订单参数错误");
                payResultMap.put("6001", "用户取消支付");
                payResultMap.put("6002", "网络连接异常");

                IPelriTecCallBack payLinster = callback;
                String result_message = null;
                try {
                    // For example, resultStatus={9000};memo={};result={...} loses its braces to
                    // become resultStatus=9000;memo=;result=.... The substring starting 13
                    // characters after resultStatus= begins and running up to ;memo is then 9000.
                    payInfo = payInfo.replace("{","");
                    payInfo = payInfo.replace("}","");
                    int index = payInfo.indexOf("resultStatus=") + 13;
                    try {
                        // If ;memo is absent, the substring throws and is caught. payInfo keeps
                        // the whole stripped string, which matches no key and so reports -4 with
                        // 未知错误.
                        payInfo = payInfo.substring(index, payInfo.indexOf(";memo"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (payResultMap.containsKey(payInfo)) {
                        result_message = payResultMap.get(payInfo);
                    } else {
                        result_message = "未知错误";
                    }
                    // Only 9000 yields status 4. 6001 and every other code give -4 with their
                    // mapped message.
                    switch (payInfo) {
                        case "9000":
                            //成功
                            if(payLinster != null){
                                payLinster.callBack(4, result_message);
                            }
                            break;
                        case "6001":
                            //用户取消支付
                            if(payLinster != null){
                                payLinster.callBack(-4, result_message);
                            }
                            break;
                        default:
                            //其他失败
                            if(payLinster != null){
                                payLinster.callBack(-4, result_message);
                            }
                            break;
                    }
                } catch (Exception exception) {
                    // Any exception here, such as a null result string, still reports -4, and
                    // result_message may then be null.
                    exception.printStackTrace();
                    if(payLinster != null){
                        payLinster.callBack(-4, result_message);
                    }
                }

            }else if(2 == msg.what){
                //跳转生成二维码
                String payInfo = (String)msg.obj;
                if(!TextUtils.isEmpty(payInfo)){
                    try {
                        // The QR image is fetched from createQrUrl with poststr as the codeUrl
                        // query parameter. It is URL-encoded in UTF-8 so that characters like & or
                        // = cannot split the query.
                        String baseUrl = PelriTecConstant.createQrUrl;
                        payInfo = URLEncoder.encode(payInfo, "utf-8");
                        Intent intent = new Intent(activity, ScancodeH5Activity.class);
                        intent.putExtra("title", "支付宝扫码支付");
                        String payUrl = baseUrl+"?codeUrl="+payInfo;
                        payInfo = "<html lang=\"zh-CN\"><body>"
                                + "<center><img width=\"200\" height=\"200\" src=\""
                                + payUrl + "\"/><h4>请使用支付宝扫码支付</h4></center></body></html>";
                        intent.putExtra("payInfo", payInfo);
                        intent.putExtra("type", 1);
                        // The page opens with request code 1000 and type 1. No callback is made
                        // here when it opens.
                        activity.startActivityForResult(intent, 1000);
                    } catch (UnsupportedEncodingException e) {
                        // URLEncoder.encode declares this checked exception; if it is thrown, the
                        // order error is reported with -4.
                        if(callback != null){
                            callback.callBack(-4, activity.getString(ResourceUtil.getStringId(activity, "ly_code_order_err")));
                        }

                    }
                }else{
                    // An empty poststr, for example from a failed JSON parse, reports the order
                    // error with -4.
                    if(callback != null){
                        callback.callBack(-4, activity.getString(ResourceUtil.getStringId(activity, "ly_code_order_err")));
                    }
                }

            }
        }
    };
}
