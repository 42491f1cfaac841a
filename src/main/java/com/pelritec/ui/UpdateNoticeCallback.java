/*
 * Shows the update notice when a version check reports an update. onResult moves to the main
 * thread and, for a non-null result whose isUpdate is true, hands the download URL and code to the
 * shared notice fragment and shows it on the stored activity.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelritec.game.interf.SGUpdateCallBackInf;
import com.pelritec.game.model.UpdateInfo;
import com.pelritec.sdk.view.fragment.user.PelriTecUpdateNoticeFragment;

import java.util.HashMap;

/**
 * 检查更新回调
 */

public class UpdateNoticeCallback implements SGUpdateCallBackInf {
    public final Activity activity;

    public UpdateNoticeCallback(PelriTecGameProxy sdkCore, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final UpdateInfo updateInfo) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posted to the main looper so that the fragment is always shown from the UI thread,
        // whatever thread calls onResult.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (updateInfo != null) {
                    if (updateInfo.isUpdate()) {
                        final HashMap<String, String> map = new HashMap<String, String>(2);
                        map.put("updateUrl", updateInfo.getUrl());
                        // The code is passed under the serviceMsg key. A null or non-update result
                        // shows nothing.
                        map.put("serviceMsg", updateInfo.getCode());
                        PelriTecUpdateNoticeFragment fragment = PelriTecUpdateNoticeFragment.getInstance();
                        fragment.setDownLoadUrl(map);
                        fragment.show(activity.getFragmentManager(), "PelriTecUpdateNoticeFragment");
                    }
                }
            }
        });
    }
}
