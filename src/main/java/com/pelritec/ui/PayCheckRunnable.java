/*
 * Decides on the UI thread whether a fixed-price purchase may proceed. When identification is
 * enabled, an unidentified user or a user aged 1–17 gets a blocking dialog and no payment.
 * Otherwise non-tencent channels pay through payWithChannel, and tencent channels first post a
 * signed account-info query whose reply goes to PayResultCallback.
 */
package com.pelritec.ui;

import android.app.AlertDialog;
import android.os.Bundle;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;

import org.json.JSONObject;

public class PayCheckRunnable implements Runnable {

    public final PayCallback callback;

    public PayCheckRunnable(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        //需要实名认证
        if (UserSession.identifyEnabled) {
            //未实名
            if ("0".equals(UserSession.currentUser.getIdentify())) {
                //未实名提示
                AlertDialog.Builder builder = new AlertDialog.Builder(callback.context);
                // Not cancelable, so the only way out of this dialog is the button that opens
                // real-name verification.
                builder.setCancelable(false);
                builder.setMessage("未实名用户不可进行充值，请前往实名");
                builder.setPositiveButton("前往", new ApproveClickListener(this));
                builder.create().show();
                return;
            } else {
                //已实名未满18岁
                int userAge = UserSession.currentUser.getUserAge();
                // An age of 0 or below is not treated as a minor and lets payment continue; for
                // example 17 blocks and 0 passes.
                if (userAge < 18 && userAge > 0) {
                    //弹出提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(callback.context);
                    builder.setMessage("未成年用户不可进行充值，是否修改信息？");
                    // The positive button labelled "cancel" only dismisses; the negative button
                    // labelled "go" sends the token for re-identification.
                    builder.setPositiveButton("取消", new DismissClickListener(this));
                    builder.setNegativeButton("前往", new TokenClickListener(this));
                    builder.create().show();
                    return;
                }
            }
        }

        // Channels not starting with "tencent" pay directly, with an empty extra.
        if (!SGVar.channel.startsWith("tencent")) {
            callback.proxy.payWithChannel(callback.context, SGVar.channel, callback.itemName, callback.itemId,
                    callback.money, callback.count, callback.callbackInfo, callback.payCallback,"");
        } else {
            // tencent 渠道先向服务端查询账户信息，再继续支付
            PaymentOrderHelper orderHelper = PaymentOrderHelper.Holder.instance;
            String uid = callback.proxy.uid;
            String channel = SGVar.channel;
            String productId = SGVar.productId;
            SGCommonResult result = new PayResultCallback(callback.proxy, callback.context, callback.itemName,
                    callback.itemId, callback.money, callback.count, callback.callbackInfo, callback.payCallback);
            try {
                JSONObject jsonObject = new JSONObject();
                // platform_hb and game_hb from local config override the channel and productId
                // when non-empty. The channel is sent as stored, without the lowercasing used
                // elsewhere.
                jsonObject.put("platform",
                        !"".equals(ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "platform_hb", ""))
                        ? ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "platform_hb", "") : channel);
                if (!"".equals(ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "game_hb", ""))) {
                    jsonObject.put("game", ResourceUtil.getString(SdkManager.Holder.INSTANCE.context, "game_hb", ""));
                } else {
                    jsonObject.put("game", productId);
                }
                jsonObject.put("uid", uid);
                jsonObject.put("openid", SGVar.meUser.openId);
                String data = jsonObject.toString();
                Bundle dataB = new Bundle();
                dataB.putString("data", data);
                // The sign is the MD5 of the exact data string followed by SGVar.signKey, so data
                // must not change after signing.
                dataB.putString("sign", StringUtils.md5(data + SGVar.signKey));
                new HttpSender().send(CallBackUrlBuilder.URL_TENCENT_PAY_INFO, dataB,
                        new CommonResultDelegate(orderHelper, result));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building or sending is reported to PayResultCallback as code
                // -990000 instead of being thrown.
                result.onComplete(SGResult.withCode(-990000));
            }
        }
    }
}
