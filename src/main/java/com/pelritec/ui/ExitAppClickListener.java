/*
 * On click, dismisses the update notice and starts the home screen with a clear-top intent. It
 * then kills the current process, so the app exits instead of continuing past the notice.
 */
package com.pelritec.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUpdateNoticeFragment;

public class ExitAppClickListener implements View.OnClickListener {
    private final PelriTecUpdateNoticeFragment updateNoticeFragment;

    public ExitAppClickListener(PelriTecUpdateNoticeFragment updateNoticeFragment) {
        this.updateNoticeFragment = updateNoticeFragment;
    }

    @Override
    public void onClick(View view) {
        updateNoticeFragment.dismiss();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        updateNoticeFragment.activity.startActivity(startMain);
        // Killing the process ends it immediately; no code after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
