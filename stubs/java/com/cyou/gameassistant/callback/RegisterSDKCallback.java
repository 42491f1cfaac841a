package com.cyou.gameassistant.callback;

/**
 * Stand-in for Changyou GameAssistant's registration callback: the SDK is not here. The methods
 * the game implements.
 */
public interface RegisterSDKCallback {

    void registerSuccess(boolean hasCs, int unReadMsgNum);

    void registerError(String errorMsg);

    void onNewMessage(int num);

    void onRemoveServiceIconMessage();
}
