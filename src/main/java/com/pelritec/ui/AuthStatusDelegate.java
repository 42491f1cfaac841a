/*
 * Copies the identification and underage flags from a status response into the static UserSession
 * fields.
 */
package com.pelritec.ui;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGHttpRequestDelegate;

public class AuthStatusDelegate extends SGHttpRequestDelegate {

    public AuthStatusDelegate(SGGameProxy proxy) {
    }
    @Override
    public void onComplete(ErrorHttpResponse errorHttpResponse) {
        String responseText = errorHttpResponse.getBody();
        SGResponseParser parser = new SGResponseParser();
        parser.parse(responseText);
        if (parser.isSuccess()) {
            String indentify = parser.getField("indentify");
            String underage = parser.getField("underage");
            // The flags are only ever raised here. A false, missing or failed value leaves the
            // earlier UserSession value in place, and nothing in this class sets them back to
            // false.
            if ("true".equals(indentify)) {
                UserSession.identified = true;
            }
            if ("true".equals(underage)) {
                UserSession.underage = true;
            }
        }
    }
}
