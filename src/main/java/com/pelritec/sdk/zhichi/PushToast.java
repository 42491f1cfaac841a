package com.pelritec.sdk.zhichi;

import android.app.Activity;

import com.pelritec.ui.ToastUtil;

/**
 * Shows the text of a new customer-service message as a toast on the activity given to init.
 */
public class PushToast {
    public Activity activity;

    public static PushToast getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PushToast instance = new PushToast();
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void createToast(String content) {
        ToastUtil.showToast(activity, content);
    }
}
