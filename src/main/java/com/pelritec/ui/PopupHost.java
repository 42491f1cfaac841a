/*
 * Holds the activity, popup window and content view that DismissPopupTask and
 * UserCenterClickListener2 read.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupHost {

    public Activity activity;
    /**
     * Static, so all hosts share one value. DismissPopupTask sets it back to true.
     */
    public static boolean popupEnabled = true;

    public PopupWindow popupWindow;
    public View contentView;

    public PopupHost(final Activity activity) {
        this.activity = activity;
    }
}
