/*
 * Handles the notice request result: it parses the body with SGResponseParser and, when errno is
 * 1000, stores the seven notice fields in the game proxy's preferences. When display is "1", it
 * shows the announcement in a notice fragment on the main thread. Fields missing from the response
 * are stored as empty strings, because getField returns "" for them.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.sdk.view.fragment.PelriTecNoticeFragment;

public class NoticeCallback extends SGHttpRequestDelegate {
    public final SGGameProxy gameProxy;
    public final Context context;

    public NoticeCallback(SGGameProxy gameProxy, Context context) {
        super();
        this.gameProxy = gameProxy;
        this.context = context;
    }

    @Override
    public void onComplete(ErrorHttpResponse response) {
        SGResponseParser parser = new SGResponseParser();
        parser.parse(response.getBodyText());
        if (parser.isSuccess()) {
            final String announcement = parser.getField("announcement");
            String display = parser.getField("display");
            String supportMsg = parser.getField("supportMsg");
            // Only supportMsg is converted before storage; the announcement is stored with its
            // <br> tags and converted only when it is displayed.
            if (supportMsg.contains("<br>"))
                supportMsg = supportMsg.replace("<br>", "\n");
            String wechatMsg = parser.getField("wechatMsg");
            String ext1 = parser.getField("ext1");
            String ext2 = parser.getField("ext2");
            String ext3 = parser.getField("ext3");


            gameProxy.prefsEditor.putString("announcement", announcement);
            gameProxy.prefsEditor.putString("display", display);
            gameProxy.prefsEditor.putString("supportMsg", supportMsg);
            gameProxy.prefsEditor.putString("wechatMsg", wechatMsg);
            gameProxy.prefsEditor.putString("ext1", ext1);
            gameProxy.prefsEditor.putString("ext2", ext2);
            gameProxy.prefsEditor.putString("ext3", ext3);
            // apply writes the batch in the background, so a read made right after this may still
            // see the old values in storage.
            gameProxy.prefsEditor.apply();
            if ("1".equals(display)) {
                // onComplete may run off the main thread, and fragment transactions need the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The context passed in must be an Activity, otherwise this cast throws
                        // inside the posted runnable.
                        Activity activity = (Activity) context;
                        String notice = announcement.contains("<br>")
                                ? announcement.replace("<br>", "\n") : announcement;
                        PelriTecNoticeFragment.getInstance(notice)
                                .show(activity.getFragmentManager(), "PelriTecNoticeFragment");
                    }
                });

            }
        }
    }


}
