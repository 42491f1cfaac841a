/*
 * Completion handler for one upload batch. It parses the reply, and on success deletes exactly the
 * uploaded rows from DcBeanStore and queues another UploadTask. On every reply it clears
 * DataCenter.uploading. After a failure the rows stay stored for a later attempt.
 */
package com.pelritec.ui;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.sdk.model.DCBean;

/**
 * 通过 {@link #dataCenter} 关联到数据上报的主逻辑
 *
 */
public class UploadDelegate extends SGHttpRequestDelegate {
    public final DataCenter dataCenter;
    public final DCBean[] beans;

    @Override
    public void onComplete(ErrorHttpResponse response) {
        SGResponseParser sgResponseParser = new SGResponseParser();
        sgResponseParser.parse(response.getData());
        if (sgResponseParser.isSuccess()) {
            DcBeanStore.getInstance(UserSession.context).delete(beans);
        }
        // Cleared on every reply, success or not, and before the next task is queued, so that task
        // is not turned away by the flag.
        dataCenter.uploading = false;
        if (sgResponseParser.isSuccess()) {
            // Rows saved while this upload ran (their own upload was skipped) go up now.
            ThreadPoolManager.instance.execute(new UploadTask(dataCenter));
        }
    }

    public UploadDelegate(DataCenter dataCenter, DCBean[] beans) {
        this.dataCenter = dataCenter;
        this.beans = beans;

    }
}
