/*
 * Translates the PelriTec platform's numeric callback states into SGResult notifications for the
 * game. Init results go to SGGameProxy, login and logout to PELRITECUserManagerImpl.userListener,
 * and payment results to PELRITECCharger.payCallBack. The single listener is handed to
 * AccountStore during activity creation, so these platform events pass through one switch.
 */
package com.pelritec.game;

import android.os.Bundle;

import com.pelritec.game.model.SGResult;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecUser;

public class PELRITECWrapper {

    public static PELRITECWrapper sInstance;

    public static PELRITECWrapper instance() {
        if (sInstance == null) {
            sInstance = new PELRITECWrapper();
        }
        return sInstance;
    }

    // 创建处心平台回调接口.
    public IPelriTecCallBack callBackListener = new IPelriTecCallBack() {

        @Override
        public void callBack(int state, Object data) {
            // Positive states report code 1000 and their negative counterparts report -990000;
            // states not listed match no case and are ignored.
            switch (state) {
                case 1: //处心平台初始化成功.

                    SGGameProxy.instance().initCallBack(SGResult.withCode(1000));
                    break;
                case -1: //处心平台初始化失败.

                    String initFailMsg = "未知错误";
                    // A non-null payload is cast to String, so it must be one; null keeps the
                    // default message, which reads unknown error.
                    if (data != null)
                        initFailMsg = (String) data;

                    SGGameProxy.instance().initCallBack(SGResult.withCodeMsg(-990000, initFailMsg));
                    break;
                case 2://处心平台登录成功.

                    PelriTecUser user = (PelriTecUser) data;
                    Bundle params = new Bundle();
                    // Only the token goes to getLoginSuccString, whose JSON becomes the login
                    // result's message.
                    params.putString("token", user.getToken());
                    String json = SGGameProxy.instance().getLoginSuccString(params);
                    PELRITECUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(1000, json));
                    break;
                case 3://处心平台登出成功.

                    PELRITECUserManagerImpl.userListener.onLogout(SGResult.withCode(1000));
                    break;
                case -3: //处心平台登出失败.

                    PELRITECUserManagerImpl.userListener.onLogout(SGResult.withCode(-990000));
                    break;
                case 4://处心平台支付成功.

                    PELRITECCharger.payCallBack.onPay(SGResult.withCode(1000));
                    break;
                case -4: //处心平台支付失败.

                    String payFailMsg = "未知错误";
                    if (data != null)
                        payFailMsg = (String) data;

                    PELRITECCharger.payCallBack.onPay(SGResult.withCodeMsg(-990000, payFailMsg));
                    break;
            }
        }
    };

}
