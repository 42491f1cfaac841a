/*
 * Dialog used as a progress indicator during requests. createLoadingDialog looks up its theme and
 * layout by resource name at runtime, so both names must exist.
 */
package com.pelritec.ui;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog{

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, ResourceUtil.getResId(context, "style", "ly_progress_dialog"));
        loadingDialog.setContentView(ResourceUtil.getLayoutId(context, "ly_proress_dialog_layout"));
        return loadingDialog;
    }
}
