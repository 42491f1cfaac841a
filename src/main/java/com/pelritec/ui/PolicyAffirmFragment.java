/*
 * Shows the policy consent screen inside SplashActivity. Cancel switches to a reminder fragment
 * that is created once and kept on the activity. Agree clears the firstLogin flag, ends the splash
 * and starts the game. Four title strings in the body text become clickable spans, and each opens
 * one page type through SplashActivity.showWebPage.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class PolicyAffirmFragment extends Fragment {

    public View rootView;
    public Button cancelButton;
    public Button agreeButton;
    public TextView contentText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are looked up by resource name at run time, so the resource names
        // must match these strings exactly.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_chu_xin_policy_affirms"), container, false);
        cancelButton = findViewByName("policyAffirmsFgCancel");
        agreeButton = findViewByName("policyAffirmsFgAgree");
        contentText = findViewByName("policyAffirmsFgContent");

        cancelButton.setOnClickListener(v -> {
            SplashActivity activity = (SplashActivity) getActivity();
            if (activity != null) {
                // The reminder fragment is created lazily and stored on the activity, so
                // cancelling again later reuses the same instance.
                if (activity.reminderFragment == null) {
                    activity.reminderFragment = new ReminderFragment();
                }
                activity.switchFragment(activity.reminderFragment);
            }
        });
        agreeButton.setOnClickListener(v -> {
            SplashActivity activity = (SplashActivity) getActivity();
            if (activity != null) {
                // firstLogin is written false before the splash ends and the game starts.
                ResourceUtil.putBoolean(activity, "firstLogin", false);
                activity.onSplashEnd();
                activity.startGame();
            }
        });

        // Settings Content Styles
        String content = contentText.getText().toString();
        // The body text comes from the layout, so each of the four titles must appear in it;
        // lastIndexOf links the last occurrence of each.
        SpannableString style = new SpannableString(content);
        String userAgreement = "\u300a\u7528\u6237\u534f\u8bae\u300b";
        String privacyPolicy = "\u300a\u9690\u79c1\u653f\u7b56\u300b";
        String thirdPartyList = "\u300a\u7b2c\u4e09\u65b9\u5171\u4eab\u4fe1\u606f\u6e05\u5355\u53caSDK\u76ee\u5f55\u300b";
        String childPrivacy = "\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b";
        int userAgreementIndex = content.lastIndexOf(userAgreement);
        int privacyPolicyIndex = content.lastIndexOf(privacyPolicy);
        int thirdPartyListIndex = content.lastIndexOf(thirdPartyList);
        int childPrivacyIndex = content.lastIndexOf(childPrivacy);
        // Each span covers exactly its title: a title at index 10 with length 6 spans 10 to 16.
        // The exclusive flags keep text added at either edge out of the link.
        style.setSpan(new UserAgreementSpan(this), userAgreementIndex, userAgreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new PrivacyPolicySpan(this), privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ThirdPartyListSpan(this), thirdPartyListIndex, thirdPartyListIndex + thirdPartyList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ChildPrivacyLinkSpan(this), childPrivacyIndex, childPrivacyIndex + childPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(style);
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    @SuppressWarnings({"unused", "unchecked"})
    public final <T extends View> T findViewByName(String name) {
        int viewId = ResourceUtil.getId(getActivity(), name.trim());
        return (T) rootView.findViewById(viewId);
    }
}
