/*
 * Plain holder for one payment request: the amount, the item, the callback URL and info, the pay
 * type and the game's pay callback.
 */
package com.pelritec.ui;

import com.pelritec.game.interf.SGPayCallBackInf;

public class PayParam {
    public MoneyAmount money;
    /**
     * orderId and otherInfo are not set by the constructor and stay null until assigned.
     */
    public String callbackInfo, callbackUrl, itemId, itemName, description, orderId, otherInfo;
    public int itemCount, payType;
    public SGPayCallBackInf payCallback;

    public PayParam(MoneyAmount money, String callbackInfo, String callbackUrl, String itemId, String itemName, int itemCount, int payType, SGPayCallBackInf payCallback) {
        this.callbackInfo = callbackInfo;
        this.money = money;
        this.payCallback = payCallback;
        this.itemName = itemName;
        this.callbackUrl = callbackUrl;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCount = itemCount;
        this.payType = payType;
        // Built from the name and count, so item "Gem" with count 3 gives "Gem × 3".
        this.description = itemName + " × " + itemCount;
    }

    @Override
    public String toString() {
        // The text is labelled SGPayParam and prints description under the key desc, so log
        // searches have to use those names.
        return "SGPayParam [money=" + money + ", callbackInfo=" + callbackInfo + ", callbackUrl=" + callbackUrl
                + ", itemId=" + itemId + ", itemName=" + itemName + ", desc="
                + description
                + ", payCallback=" + payCallback + ", orderId=" + orderId + ", itemCount=" + itemCount
                + ", payType=" + payType + ", otherInfo=" + otherInfo + "]";
    }
}
