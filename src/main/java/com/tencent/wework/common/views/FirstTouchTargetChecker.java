/*
 * A RelativeLayout that clips everything it draws to a path built from four corner radii and its
 * current size, rebuilding that path on resize or on setCorners. While the parent slide menu is
 * showing, it intercepts and consumes every touch and hides the menu on ACTION_UP. During each
 * dispatch it publishes the event in a static field, so hasMorePointersThan can compare pointer
 * counts.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ClipPathHelper;
import unnamed.CornerRadii;

public class FirstTouchTargetChecker extends BaseRelativeLayout {
    public RectF clipBounds = new RectF(0, 0, 0, 0);
    public Path clipPath = new Path();
    public CornerRadii cornerRadii = new CornerRadii(0, 0, 0, 0);

    /**
     * Shared by all instances and non-null only during a dispatchTouchEvent call.
     */
    public static MotionEvent currentTouchEvent;

    public static boolean hasMorePointersThan(final MotionEvent motionEvent) {
        // For example, a dispatched event with two pointers against a given event with one gives
        // true; a null on either side gives false.
        return currentTouchEvent != null && motionEvent != null && currentTouchEvent.getPointerCount() > motionEvent.getPointerCount();
    }

    public FirstTouchTargetChecker(Context context) {
        super(context);
    }

    public FirstTouchTargetChecker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstTouchTargetChecker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FirstTouchTargetChecker(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentTouchEvent = ev;
        try {
            return super.dispatchTouchEvent(ev);
        } finally {
            currentTouchEvent = null;
        }
    }

    /**
     * 侧滑菜单展开时拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the whole gesture here keeps children from reacting while the menu is open.
        if (parentSlideMenu != null && parentSlideMenu.isMenuShowing()) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentSlideMenu != null && parentSlideMenu.isMenuShowing()) {
            // Only ACTION_UP closes the menu; every event is consumed until then.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                parentSlideMenu.hideMenu();
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        int restore = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(restore);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds follow the new size, so the path always matches the current dimensions.
        clipBounds = new RectF(0, 0, w, h);

        this.updateClipPath();
    }

    public final void updateClipPath() {
        ClipPathHelper.helper.buildClipPath(cornerRadii, clipBounds, clipPath);
    }

    public void setCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii.setTopLeft(topLeft);
        cornerRadii.setTopRight(topRight);
        cornerRadii.setBottomRight(bottomRight);
        cornerRadii.setBottomLeft(bottomLeft);

        // The path is rebuilt before the redraw so that the next draw clips with the new radii.
        updateClipPath();
        invalidateSafely();
    }

    public final void invalidateSafely() {
        // invalidate is limited to the main thread; other threads use postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
