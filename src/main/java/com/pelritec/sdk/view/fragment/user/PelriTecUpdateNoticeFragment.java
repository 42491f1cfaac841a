/*
 * An update-notice dialog. setDownLoadUrl must store a map before onCreateView, which reads its
 * "serviceMsg" entry and renders it as HTML. The message scrolls inside a height cap that is a
 * share of the screen, chosen by UserSession.layoutType. The back key is swallowed, so only the
 * three click listeners act on the dialog. onStart makes the window background transparent and
 * sets the window width as a share of the screen width.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.ExitAppClickListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.UpdateNoticeClickListener;
import com.pelritec.ui.UpdateNoticeConfirmListener;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;

import java.util.HashMap;

/**
 * 更新提示界面
 */
public class PelriTecUpdateNoticeFragment extends BaseDialogFragment {
    
    public Button closeButton;
    public Button successButton;
    public TextView messageView;
    public Activity mActivity;
    /**
     * volatile, so a map set by setDownLoadUrl on another thread is seen by onCreateView on the UI
     * thread. It must be non-null before the view is created, because map.get is called unguarded.
     */
    public volatile HashMap<String, String> map;
    public TextView serviceLink;
    
    public static PelriTecUpdateNoticeFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public static final class InstanceHolder {
        public static final PelriTecUpdateNoticeFragment INSTANCE
                = new PelriTecUpdateNoticeFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int resId = ResourceUtil.getLayoutId(mActivity = getActivity(), "cx_fragment_notice_layout");
        View view = inflater.inflate(resId, container, false);
        messageView = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "cx_approve_msg"));
        closeButton = (Button) view.findViewById(ResourceUtil.getId(mActivity, "cx_update_notice_button_close"));
        successButton = (Button) view.findViewById(ResourceUtil.getId(mActivity, "cx_update_notice_button_success"));
        serviceLink = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "cx_update_notice_textClick_service"));
        
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // A layoutType of 1 caps the message at half the screen height and any other value at 65
        // percent. For example, with a height of 1920 px the cap is 960 px or 1248 px.
        if (UserSession.layoutType == 1) {
            messageView.setMaxHeight((int) (dm.heightPixels * 0.5));
        } else {
            messageView.setMaxHeight((int) (dm.heightPixels * 0.65));
        }
        // Without this movement method, text taller than the max height would be cut off instead
        // of scrolling inside the view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A blank or missing serviceMsg leaves whatever text the layout declares.
        if (!ViewUtils.isBlank(map.get("serviceMsg"))) {
            // The message is wrapped in html and body tags, and Html.fromHtml then turns its
            // markup into styled text.
            String html = SobotStringUtils.newBuilder("<html><body>").append(map.get("serviceMsg")).append("</body></html>").toString();
            messageView.setText(Html.fromHtml(html));
        }
        closeButton.setOnClickListener(new ExitAppClickListener(this));
        successButton.setOnClickListener(new UpdateNoticeClickListener(this));
        serviceLink.setOnClickListener(new UpdateNoticeConfirmListener(this));
        
        // Returning true for KEYCODE_BACK consumes both the key-down and the key-up events, so the
        // back key can neither dismiss nor cancel the dialog. All other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // true if the listener has consumed the event, false otherwise
                    return true;
                }
                return false;
            }
        });
        return view;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. Only the width is changed, and the height keeps the window's
        // existing value.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        if (UserSession.layoutType == 1) {
            // A layoutType of 1 gives 60 percent of the screen width and any other value gives 90
            // percent. For example, a 1080 px screen gives 648 px or 972 px.
            params.width = (int) (dm.widthPixels * 0.6);
        } else {
            params.width = (int) (dm.widthPixels * 0.9);
        }
        window.setAttributes(params);
    }
    
    /**
     * Stores the caller's map reference as it is. It must be called before the dialog's view is
     * created, because onCreateView reads the map only once.
     */
    public void setDownLoadUrl(HashMap<String, String> map) {
        this.map = map;
    }
}
