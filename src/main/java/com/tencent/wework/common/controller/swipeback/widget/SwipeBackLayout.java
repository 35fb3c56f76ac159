package com.tencent.wework.common.controller.swipeback.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * The layout a swipe-back screen's content sits in. While the screen slides, the system status bar stays behind, so the
 * layout draws the app's status bar itself: a foreground drawable over its top, as high as the status bar.
 */
public class SwipeBackLayout extends FrameLayout {
    private Drawable statusBarForeground;
    private int statusBarHeight;

    public SwipeBackLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** The status bar's drawable and height; null clears it. */
    public void setAppStatusBarForegroundDrawable(Drawable drawable, int height) {
        statusBarForeground = drawable;
        statusBarHeight = drawable == null ? 0 : height;
        invalidate();
    }

    /** The status bar as a plain colour of the given height. */
    public void setAppStatusBarForegroundDrawableColor(int color, int height) {
        setAppStatusBarForegroundDrawable(new ColorDrawable(color), height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Drawable foreground = statusBarForeground;
        if (foreground != null && statusBarHeight > 0) {
            foreground.setBounds(0, 0, getWidth(), statusBarHeight);
            foreground.draw(canvas);
        }
    }
}
