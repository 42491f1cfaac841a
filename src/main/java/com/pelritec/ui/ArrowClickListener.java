/*
 * Click handler that toggles the pay fragment's expandable text. It reads the current height of
 * moreText to choose between expanding and collapsing. It then starts an open or close rotate
 * animation on moreButton and a HeightAnimation on moreText at the same moment.
 */
package com.pelritec.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelritec.sdk.view.fragment.pay.PelriTecPayFragment;

public class ArrowClickListener implements View.OnClickListener{
    public final PelriTecPayFragment fragment;
    public ArrowClickListener (PelriTecPayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Animation arrowAnimation;
        PelriTecPayFragment.HeightAnimation moreAnimation;

        // A height of zero means the text is collapsed, so it animates from 0 up to the measured
        // full text height, e.g. 0 to 120 px.
        if (this.fragment.moreText.getHeight() == 0) {
            // 需要展开
            arrowAnimation = AnimationUtils.loadAnimation(this.fragment.hostActivity,
                    ResourceUtil.getResId(this.fragment.hostActivity, "anim", "ly_more_arrow_retate_anim_open"));
            moreAnimation = this.fragment.new HeightAnimation(this.fragment.moreText, 300, 0, ViewUtils.getTextHeight(this.fragment.moreText));
        } else {
            arrowAnimation = AnimationUtils.loadAnimation(this.fragment.hostActivity,
                    ResourceUtil.getResId(this.fragment.hostActivity, "anim", "ly_more_arrow_retate_anim_close"));
            // Collapsing runs the reverse range, from the measured text height back down to 0.
            moreAnimation = this.fragment.new HeightAnimation(this.fragment.moreText, 300, ViewUtils.getTextHeight(this.fragment.moreText), 0);
        }
        this.fragment.moreButton.startAnimation(arrowAnimation);
        this.fragment.moreText.startAnimation(moreAnimation);
    }
}
