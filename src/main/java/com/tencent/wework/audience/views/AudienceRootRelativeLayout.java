package com.tencent.wework.audience.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The audience screen's root: a sideways swipe of more than FLIP_DISTANCE pixels flips the screen's overlays
 * left or right (when the listener allows a swipe from where it started); every touch's end is reported.
 */
public class AudienceRootRelativeLayout extends RelativeLayout {
    /** The least sideways move (px) that counts as a flip. */
    public static final float FLIP_DISTANCE = 40.0f;

    /** Hears the swipes on the screen. */
    public interface SwipeListener {
        boolean canSwipe(MotionEvent event);

        void onFlipLeft();

        void onFlipRight();

        void onTouchUp(float x, float y);
    }

    private SwipeListener swipeListener;
    private float downX;
    private boolean swiping;

    public AudienceRootRelativeLayout(Context context) {
        this(context, null);
    }

    public AudienceRootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    swiping = swipeListener.canSwipe(event);
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = event.getX() - downX;
                    if (swiping && dx > FLIP_DISTANCE) {
                        swipeListener.onFlipRight();
                    } else if (swiping && -dx > FLIP_DISTANCE) {
                        swipeListener.onFlipLeft();
                    }
                    swiping = false;
                    swipeListener.onTouchUp(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
