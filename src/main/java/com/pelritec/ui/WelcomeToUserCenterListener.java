package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecWelcomeFragment;

public class WelcomeToUserCenterListener implements View.OnClickListener{

    public final PelriTecWelcomeFragment welcomeFragment;

    public WelcomeToUserCenterListener(PelriTecWelcomeFragment welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    /**
     * Removing message 1 first keeps the pending auto-redirect from firing after this jump. The
     * host must be PelriTecMainActivity.
     */
    @Override
    public void onClick(View view) {
        // 取消欢迎页的自动跳转消息
        welcomeFragment.redirectHandler.removeMessages(1);
        ((PelriTecMainActivity) welcomeFragment.getActivity()).goToUserCenterFragment();
    }
}
