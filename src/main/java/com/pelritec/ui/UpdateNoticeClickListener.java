package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUpdateNoticeFragment;

/********* 更新公告页面 点击事件回调：下载更新包 ***********/
public class UpdateNoticeClickListener implements View.OnClickListener {
    /**
     * Handles the update notice's download button. It reads updateUrl from the fragment's map and
     * starts a download only for a non-blank URL containing ".apk"; otherwise it shows an error
     * toast.
     */
    public final PelriTecUpdateNoticeFragment updateFragment;

    public UpdateNoticeClickListener(PelriTecUpdateNoticeFragment updateFragment) {
        this.updateFragment = updateFragment;
    }

    @Override
    public void onClick(View view) {
        String updateUrl = updateFragment.map.get("updateUrl");
        if (ViewUtils.isBlank(updateUrl)) {
            ToastUtil.showToast(updateFragment.activity, "获取下载链接失败，请重试");
            return;
        }
        // This is a substring match anywhere in the URL. Past the blank check above, the flag
        // passed below always evaluates to 1.
        if (updateUrl.contains(".apk")) {
            // 下载
            AccountStore.getInstance().checkWifiAndDownload(updateFragment.activity, updateFragment.map.get("updateUrl"),
                    !ViewUtils.isBlank(updateFragment.map.get("updateUrl")) ? 1 : 0);
        } else {
            ToastUtil.showToast(updateFragment.activity, "下载链接有误，请检查");
        }
    }
}
