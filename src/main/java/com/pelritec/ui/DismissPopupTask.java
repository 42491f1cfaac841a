/*
 * Runnable that re-enables popups through the static flag and then dismisses the host's popup
 * window if it is showing. host.popupWindow must be set before this runs.
 */
package com.pelritec.ui;

public class DismissPopupTask implements Runnable {
    public final PopupHost host;

    public DismissPopupTask(final PopupHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        PopupHost.popupEnabled = true;
        if (host.popupWindow.isShowing()) {
            host.popupWindow.dismiss();
        }
    }
}
