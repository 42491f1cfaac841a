/*
 * Sends every stored analytics row as one batch. It loads all DCBean rows, puts their info strings
 * into a JSON array under the data field, and posts that through HttpSender. The UploadDelegate it
 * passes holds those same rows for deletion. DataCenter.uploading keeps batches from overlapping,
 * and the delegate clears it.
 */
package com.pelritec.ui;

import android.os.Bundle;

import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.model.DCBean;

import org.json.JSONArray;

/**
 * 通过 {@link #dataCenter} 关联与上报变量
 *
 */
public class UploadTask implements Runnable {
    public final DataCenter dataCenter;

    @Override
    public void run() {
        // UserSession.context must be set before any upload; otherwise this throws.
        if (UserSession.context == null) {
            throw new RuntimeException("MEDBDataCenter has not been inited,Context is null");
        }
        if (dataCenter.uploading) {
            return;
        }
        DCBean[] dcBeans = DcBeanStore.getInstance(UserSession.context).loadAll();
        // With an empty store the task returns before the flag is set, so uploading stays false.
        if (dcBeans == null || dcBeans.length == 0) {
            return;
        }
        dataCenter.uploading = true;
        JSONArray array = new JSONArray();
        for (DCBean dcBean : dcBeans) {
            array.put(dcBean.getInfo());
        }
        Bundle params = new Bundle();
        params.putString("data", array.toString());
        HttpSender sender = new HttpSender();
        String url;
        // A location of "cn" selects the first host. Any other value, including null, selects the
        // second.
        if ("cn".equals(SGVar.location)) {
            url = "https://g.sdkhost.example/log/log";
        } else {
            url = "https://g-demo.sdkhost.example/";
        }
        // The setting pelritec.logUrl, when set, takes the place of both (the stand-in server sets it).
        url = System.getProperty("pelritec.logUrl", url);
        sender.send(url, params, new UploadDelegate(dataCenter, dcBeans));
    }

    public UploadTask(final DataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }
}
