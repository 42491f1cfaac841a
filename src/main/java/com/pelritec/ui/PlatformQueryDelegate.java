/*
 * Converts a platform-query reply into an SGCommonResult. A success with a non-empty platform
 * yields code 1000 and a bundle holding platform and, when present, server. A failed response or
 * an empty platform yields -990000 with no bundle.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGResult;

public class PlatformQueryDelegate extends SGHttpRequestDelegate {
    /**
     * Must not be null, because every path through onComplete calls it exactly once.
     */
    public final SGCommonResult callback;

    public PlatformQueryDelegate(PaymentOrderHelper orderHelper, SGCommonResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onComplete(ErrorHttpResponse errorHttpResponse) {
        String responseText = errorHttpResponse.getBody();
        SGResponseParser parser = new SGResponseParser();
        parser.parse(responseText);
        if (parser.isSuccess()) {
            String platform = parser.getField("platform");
            String server = parser.getField("server");
            if (TextUtils.isEmpty(platform)) {
                callback.onComplete(SGResult.withCode(-990000));
            } else {
                Bundle extBundle = new Bundle();
                extBundle.putString("platform", platform);
                // An empty server is left out of the bundle rather than stored as empty.
                if (!TextUtils.isEmpty(server)) {
                    extBundle.putString("server", server);
                }

                callback.onComplete(SGResult.withCode(1000), extBundle);
            }
        } else {
            callback.onComplete(SGResult.withCode(-990000));
        }
    }
}
