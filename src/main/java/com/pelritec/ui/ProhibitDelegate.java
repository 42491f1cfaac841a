/*
 * Syncs the stored ban message with the server and then shows it. A successful reply saves
 * forbiddenMsg under the prohibit key, with <br> tags turned into line breaks. A failed reply
 * clears any saved message. showProhibit runs in both cases.
 */
package com.pelritec.ui;

import android.app.Activity;

import com.pelritec.game.interf.SGHttpRequestDelegate;

public class ProhibitDelegate extends SGHttpRequestDelegate {
    public final PelriTecGameProxy sdkCore;
    public final Activity activity;
    public ProhibitDelegate(PelriTecGameProxy sdkCore, Activity activity) {
        super();
        this.sdkCore = sdkCore;
        this.activity = activity;
    }

    @Override
    public void onComplete(ErrorHttpResponse errorHttpResponse) {
        String responseText = errorHttpResponse.getBody();
        SGResponseParser parser = new SGResponseParser();
        parser.parse(responseText);
        if (parser.isSuccess()) {
            String msg = parser.getField("forbiddenMsg");

            if (msg.contains("<br>")) {
                msg = msg.replace("<br>", "\n");
            }

            sdkCore.prefsEditor.putString("prohibit", msg);
            sdkCore.prefsEditor.apply();
        } else {
            // The entry is removed only when a non-empty value is stored, which skips a needless
            // write.
            String oldProhibitStr = sdkCore.prefs.getString("prohibit", "");
            if (!"".equals(oldProhibitStr)) {
                sdkCore.prefsEditor.remove("prohibit");
                sdkCore.prefsEditor.apply();
            }
        }

        sdkCore.userManager.showProhibit(activity);
    }
}
