/*
 * Shows the reminder screen reached from the policy consent page. Cancel calls the activity's
 * onSplashStart and then ends the process, while the other button returns to the policy page. The
 * tips text is drawn in red from a fixed phrase to its end.
 */
package com.pelritec.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ReminderFragment extends Fragment {

    public View rootView;
    public Button cancelButton;
    public Button reflectionButton;
    public TextView tipsText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"fragment_chu_xin_reminder"), container, false);
        cancelButton = findViewByName("reminderFgCancel");
        reflectionButton = findViewByName("reminderFgReflection");
        tipsText = findViewByName("reminderFgTips");

        cancelButton.setOnClickListener(v -> {
            SplashActivity activity = (SplashActivity) getActivity();
            if (activity != null) {
                activity.onSplashStart();
            }
            // System.exit(0) runs even when the fragment is detached and activity is null, so the
            // process ends either way.
            System.exit(0);
        });

        reflectionButton.setOnClickListener(v -> {
            SplashActivity activity = (SplashActivity) getActivity();
            if (activity != null) {
                activity.showPolicyPage();
            }
        });

        String text = tipsText.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        String span = "\u53d6\u6d88\u6388\u6743\u5e76\u9000\u51fa\u6e38\u620f";
        // The red runs from the last occurrence of the phrase to the end of the whole text, not
        // just over the phrase, and the phrase must occur in the layout text.
        int startIndex = text.lastIndexOf(span);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D9001B")), startIndex, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText.setText(spannableString);

        return rootView;
    }

    @SuppressWarnings({"unused", "unchecked"})
    public final <T extends View> T findViewByName(String name) {
        // Like the other fragments' helper, this works only after rootView is inflated, and the
        // caller's target type must match the real view class.
        int viewId = ResourceUtil.getId(getActivity(), name.trim());
        return (T) rootView.findViewById(viewId);
    }

}
