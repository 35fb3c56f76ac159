package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The view a pull-action layout shows above its list while it is pulled; updatePullDistance moves it on. */
public class WwPullActionView extends View {

    /** Told how far a WWPullActionLayout is pulled, its touches, and when a pull long enough is let go. */
    public interface ActionListener {
        /** distance: how far the list is pulled; offset: the distance that triggers the action; state: the layout's pull state. */
        void onPullProgress(int distance, int offset, int state);

        void onTouchEvent(MotionEvent ev);

        void onActionTriggered();

        void onStop();
    }

    protected int mPullDistance;

    public WwPullActionView(Context context) {
        super(context);
    }

    public WwPullActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updatePullDistance(int distance) {
        if (mPullDistance != distance) {
            mPullDistance = distance;
            invalidate();
        }
    }

    public int getPullDistance() {
        return mPullDistance;
    }
}
