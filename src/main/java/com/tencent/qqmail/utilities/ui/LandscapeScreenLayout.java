/*
 * Catches taps that end outside the first child and reports them to the listener given to
 * setOnTouchOutsiderListener. onTouchEvent sees only touches that no child consumed. On ACTION_UP
 * it tests the touch point against the first child's hit rectangle, which is kept in a reused
 * Rect.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-window root of the sheet dialogs. A tap that lands outside its first child (the sheet)
 * goes to the outside-touch listener, which usually dismisses the dialog.
 */
public class LandscapeScreenLayout extends FrameLayout {

    public interface OnTouchOutsideListener {
        void onTouchOutside(View view);
    }

    private OnTouchOutsideListener outsideListener;
    private final Rect childRect = new Rect();

    public LandscapeScreenLayout(Context context) {
        super(context);
    }

    public LandscapeScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchOutsiderListener(OnTouchOutsideListener listener) {
        this.outsideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acting only on ACTION_UP means a gesture is reported at most once, when the finger
        // lifts.
        if (event.getAction() == MotionEvent.ACTION_UP && outsideListener != null && isOutsideContent(event)) {
            outsideListener.onTouchOutside(this);
            return true;
        }
        // While a listener is set, returning true claims ACTION_DOWN, so the ACTION_UP of the same
        // gesture still reaches this method.
        return super.onTouchEvent(event) || outsideListener != null;
    }

    private boolean isOutsideContent(MotionEvent event) {
        if (getChildCount() == 0) {
            // With no child attached, every point counts as outside.
            return true;
        }
        View child = getChildAt(0);
        child.getHitRect(childRect);
        // The hit rect is in this layout's coordinates, the same frame as getX and getY. For
        // example, a child spanning 0,600 to 1080,1920 leaves a tap at y=300 outside.
        return !childRect.contains((int) event.getX(), (int) event.getY());
    }
}
