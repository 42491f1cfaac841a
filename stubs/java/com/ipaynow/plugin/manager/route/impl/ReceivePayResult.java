package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/**
 * Stand-in for the iPayNow plugin's result receiver: iPayNow is not here.
 */
public interface ReceivePayResult {

    void onIpaynowTransResult(ResponseParams responseParams);
}
