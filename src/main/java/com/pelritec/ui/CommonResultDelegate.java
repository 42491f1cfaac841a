/*
 * Maps a server response to one SGCommonResult callback. It reports code 1000 with an "isOk"
 * Bundle when parsing succeeds and isOk is non-empty. A failed parse or an empty isOk gives code
 * -990000.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGResult;

public class CommonResultDelegate extends SGHttpRequestDelegate {

    /**
     * Called exactly once per onComplete, in every branch. A null callback would throw
     * NullPointerException.
     */
    public final SGCommonResult callback;

    public CommonResultDelegate(PaymentOrderHelper helper,SGCommonResult callback) {
        this.callback=callback;
    }

    @Override
    public void onComplete(ErrorHttpResponse errorHttpResponse) {
        SGResponseParser parser = new SGResponseParser();
        parser.parse(errorHttpResponse.getBody());

        if( parser.isSuccess() ) {
            String isOk = parser.getField("isOk");
            if (TextUtils.isEmpty(isOk)) {
                callback.onComplete(SGResult.withCode(-990000));
            }
            else {
                Bundle bundle = new Bundle();
                // The raw string is passed through unchanged, so callers must interpret its value
                // themselves.
                bundle.putString("isOk", isOk);
                callback.onComplete(SGResult.withCode(1000), bundle);
            }
        }
        else {
            callback.onComplete(SGResult.withCode(-990000));
        }
    }
}
