package com.pelritec.game;

import com.pelritec.ui.SplashActivity;

/**
 * 如有闪屏，请在此处重写 onSplashStart() 和 onSplashEnd() 方法
 * 如没有特殊需求请不要删除和修改此类，谢谢。
 */
public class PelriTecSplashActivity extends SplashActivity {

    /**
     * Both hooks are empty, so no splash work runs at start or end.
     */
    @Override
    public void onSplashStart() {

    }

    @Override
    public void onSplashEnd() {

    }

}
