package com.pelritec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

/**
 * Floating icon that is dragged around inside its own window and snaps back
 * to the left edge when released. It switches to the "hide" image after
 * three seconds without being touched.
 */
public class DraggableFloatView extends ImageView {


    public DraggableFloatView(Context context) {
        super(context);
        // Starts the three-second hide timer on creation, so the icon dims even if it is never
        // touched.
        scheduleHide();
    }

    public Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A press that started before the timer fired keeps the normal image; release
            // schedules a new hide.
            if (!pressed) {
                setImageResource(ResourceUtil.getDrawableId(getContext(), "cx_user_center_hide"));
            }
        }
    };

    public boolean hideScheduled;

    public final void scheduleHide() {
        // Only one hide is pending at a time, so repeated calls do not push the three seconds
        // back.
        if (hideScheduled) {
            return;
        }
        hideScheduled = true;
        ThreadPoolManager.instance.getScheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                hideScheduled = false;
                // The timer runs on the executor thread, so the image change is posted to the
                // main-thread handler.
                hideHandler.sendEmptyMessage(0);
            }
        }, 3000, TimeUnit.MILLISECONDS);
    }


    /**
     * The x position relative to raw screen
     */
    public float rawX;

    public float startRawX;

    /**
     * The y position relative to raw screen
     */
    public float rawY;

    public float startRawY;

    /**
     * the x position relative to the view
     */
    public float touchOffsetX;

    /**
     * the y position relative to the view
     */
    public float touchOffsetY;

    public WindowManager windowManager;

    /**
     * This is the object held in AccountStore, so every drag writes into that shared instance.
     */
    public WindowManager.LayoutParams layoutParams = AccountStore.floatLayoutParams;

    public boolean pressed;

    {
        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    public View.OnClickListener clickListener;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        Rect frame = new Rect();
        // get the top after the status bar
        this.getWindowVisibleDisplayFrame(frame);
        // The status bar height is taken off raw Y so it matches the window's y coordinate.
        int statusBarHeight = frame.top;

        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                setImageResource(ResourceUtil.getDrawableId(getContext(), "cx_user_center_nomal"));
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                startRawX = rawX;
                startRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps the finger on the same spot of the icon: raw x 300 with offset 20 gives
                // window x 280.
                layoutParams.x = (int) (rawX - touchOffsetX);
                layoutParams.y = (int) (rawY - touchOffsetY);
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // ignore click when the touch point is moved
                boolean moved = Math.abs(rawX - startRawX) < 5
                        && Math.abs(rawY - startRawY) < 5 ? false : true;
                // On release the icon snaps to the left edge but keeps the height it was dropped
                // at.
                layoutParams.x = 0;
                layoutParams.y = (int) (rawY - touchOffsetY);
                windowManager.updateViewLayout(this, layoutParams);
                scheduleHide();
                // This is a click only if release is under 5 px from the press on both axes, e.g.
                // 3 and 4; 5 on either axis makes it a drag.
                if (!moved && clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }

        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is only stored here, and onTouchEvent calls it on release.
        this.clickListener = listener;
    }
}
