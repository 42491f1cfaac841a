/*
 * Clickable span that asks the hosting SplashActivity to show web page type 2 when tapped, and
 * draws its text in a fixed blue with no underline.
 */
package com.pelritec.ui;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyPolicySpan extends ClickableSpan {

    public final PolicyAffirmFragment fragment;

    public PrivacyPolicySpan(PolicyAffirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The cast needs the fragment to be hosted by SplashActivity; a detached fragment gives
        // null and the tap is ignored.
        SplashActivity activity = (SplashActivity) fragment.getActivity();
        if (activity != null) {
            activity.showWebPage(2);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#0099FF"));
        ds.setUnderlineText(false);
    }
}
