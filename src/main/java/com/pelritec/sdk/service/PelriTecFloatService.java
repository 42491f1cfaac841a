/*
 * Shows a draggable floating image above other windows while the service runs, and opens the SDK
 * main activity in user-center mode when it is tapped. onCreate builds the view, fills in the
 * window parameters held in AccountStore.floatLayoutParams and adds the view through the system
 * WindowManager. onDestroy removes that same view. onBind returns null, so the service cannot be
 * bound and is only started and stopped.
 */
package com.pelritec.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.ui.AccountStore;
import com.pelritec.ui.DraggableFloatView;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ToastUtil;
import com.pelritec.ui.UserSession;

/**
 * Keeps a draggable floating button over the game window. Tapping it opens the user center in
 * PelriTecMainActivity.
 */
public class PelriTecFloatService extends Service implements View.OnClickListener {

    /**
     * Kept as fields because onDestroy needs the same WindowManager and view that onCreate added.
     */
    public WindowManager windowManager = null;
    //可拖动的浮点view

    public DraggableFloatView floatView = null;

    @Override
    public void onCreate() {
        super.onCreate();
        //创建浮点view
        floatView = new DraggableFloatView(this.getApplicationContext());
        floatView.setOnClickListener(this);
        floatView.setImageResource(ResourceUtil.getDrawableId(getApplicationContext(), "cx_user_center_selector"));
        //window manager

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // This is the shared AccountStore.floatLayoutParams object, not a copy, so every field set below
        // also changes that static instance.
        LayoutParams layoutParams = AccountStore.floatLayoutParams;

        // Picks the overlay window type by API level: below 23 gets TYPE_TOAST, 23 to 25 get
        // TYPE_PHONE, and 26 and up get TYPE_APPLICATION_OVERLAY. For example, API 28 gets
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            layoutParams.type = LayoutParams.TYPE_TOAST;
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            layoutParams.type = LayoutParams.TYPE_PHONE;
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;

        layoutParams.format = PixelFormat.RGBA_8888;     // 支持透明背景
        // NOT_TOUCH_MODAL lets touches outside the button reach the windows below, and
        // NOT_FOCUSABLE leaves key and keyboard focus with the game.
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;

        // default position
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;             // 放在左上角
        // The params object is shared, so each onCreate moves whatever position it held back to
        // the top-left corner.
        layoutParams.x = 0;
        layoutParams.y = 0;

        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;


        if (windowManager != null) {
            windowManager.addView(floatView, layoutParams);
        }


    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        windowManager.removeView(floatView);
        super.onDestroy();
    }

    //  处理点击用户中心弹出用户中心窗口
    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty covers both a null and an empty name; such a user gets a toast and the
        // activity is not opened.
        if (TextUtils.isEmpty(UserSession.currentUser.getUserName())) {
            ToastUtil.showToast(getApplicationContext(),"抱歉，此账号不支持绑定账号");
            return;
        }
        Intent intent = new Intent(this,PelriTecMainActivity.class);
        // A Service context has no task of its own, so NEW_TASK is needed to start an activity
        // from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_FLOATCLICK makes that activity open the user center.
        intent.putExtra(PelriTecMainActivity.ACTION,PelriTecMainActivity.FLAG_FLOATCLICK);
        this.startActivity(intent);
    }
}
