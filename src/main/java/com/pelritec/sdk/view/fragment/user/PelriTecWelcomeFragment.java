/*
 * A welcome screen shown inside PelriTecMainActivity. It formats a welcome-back or join message
 * around the current user name, shortening names longer than 11 characters, and colours the name
 * orange and the rest white. A button leads to the user center through
 * WelcomeToUserCenterListener. A main-looper handler then finishes the host activity after a 3000
 * ms delay.
 */
package com.pelritec.sdk.view.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.ui.BaseFragment;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.WelcomeToUserCenterListener;

/**
 * 欢迎界面
 *
 */
public class PelriTecWelcomeFragment extends BaseFragment {
    
    public TextView welcomeText;
    public View userCenterButton;
    /**
     * Created in onCreateView and bound to the main looper, so its handleMessage can safely touch
     * the activity on the UI thread.
     */
    public Handler redirectHandler;
    
    /**
     * Chosen by the host activity's mType field to decide which welcome string is formatted.
     */
    public enum GOTO_GAME_TYPE {
        REGIESTE_USER, LOGIN_USER
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ly_fragment_welcome"), container, false);
        welcomeText = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "ly_welcome_welcome_text"));
        userCenterButton = view.findViewById(ResourceUtil.getId(getActivity(), "ly_welcome_user_center"));
        
        String username = UserSession.currentUser.getUserName();
        
        // Names of 12 or more characters keep their first 5 and last 5 characters. For example,
        // "abcdefghijkl" becomes "abcde...hijkl", while an 11-character name is shown in full.
        if (username.length() > 11) {
            username = username.substring(0, 5)
                    + "..." + username.substring(username.length() - 5, username.length());
        }
        String text = null;
        // The host activity must be PelriTecMainActivity, or this cast fails.
        PelriTecWelcomeFragment.GOTO_GAME_TYPE type = ((PelriTecMainActivity) getActivity()).mType;
        // Only LOGIN_USER selects the back-to-game text. REGIESTE_USER and a null mType both fall
        // to the join text.
        if (type == GOTO_GAME_TYPE.LOGIN_USER) {
            text = String.format(getString(ResourceUtil.getStringId(getActivity(), "ly_welcome_back_to_game")), username);
        } else {
            text = String.format(getString(ResourceUtil.getStringId(getActivity(), "ly_welcome_join_game")), username);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Assumes the formatted text begins with the name. The first username.length() characters
        // are coloured orange and everything after them white, so a string resource that does not
        // start with the name would colour the wrong characters.
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceUtil.getColorId(getActivity(), "ly_color_ff5a00"))), 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.WHITE), username.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        welcomeText.setText(sb);
        userCenterButton.setOnClickListener(new WelcomeToUserCenterListener(this));
        // 3秒后关闭界面
        redirectHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 is acted on, and it finishes the host activity, not just this
                // fragment, if the fragment is still in one.
                if (1 == msg.what && getActivity() != null) {
                    ((PelriTecMainActivity) getActivity()).finish();
                }
            }
        };
        // Sends what 1 after 3000 ms, the only value handleMessage acts on. If the fragment has no
        // activity by then, nothing happens.
        redirectHandler.sendEmptyMessageDelayed(1, 3000);
        return view;
    }
}
