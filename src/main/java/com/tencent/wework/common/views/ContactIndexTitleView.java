/*
 * Draws an array of index titles in equal horizontal bands from top to bottom and turns a vertical
 * touch into the index of the band under the finger. A touch reports onTouchDown first, then each
 * change of band through onIndexSelected, which by default forwards to onIndexTouched, and finally
 * onTouchUp. Titles can be set under three setter names, which all do the same thing; an empty or
 * null array hides the view and makes it ignore touches.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index at the side of a contact list: the titles drawn top to bottom; a touch tells
 * the listener which title is under the finger, and when the touch starts and ends.
 */
public class ContactIndexTitleView extends View {
    public interface OnIndexTouchListener {
        void onTouchDown();

        void onTouchUp();

        /**
         * A listener may override either this or onIndexTouched; unless this is overridden, the
         * default routes the selection to onIndexTouched.
         */
        default void onIndexSelected(int index, String title) {
            onIndexTouched(index, title);
        }

        /** The index touched, under the name the customer-group list hears it by. */
        default void onIndexTouched(int index, String title) {
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mTitles = new String[0];
    private OnIndexTouchListener mListener;
    /**
     * This is the last index reported during the current touch, or -1 between touches, so that
     * moving within one band does not repeat the callback.
     */
    private int mSelected = -1;

    public ContactIndexTitleView(Context context) {
        this(context, null);
    }

    public ContactIndexTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexTouchLisener(OnIndexTouchListener listener) {
        mListener = listener;
    }

    public void setIndexArray(String[] titles) {
        setTitles(titles);
    }

    public void setIndexTitles(String[] titles) {
        setTitles(titles);
    }

    public void setTitles(String[] titles) {
        // A null array is stored as an empty one, so other code can read mTitles.length without a
        // null check.
        mTitles = titles == null ? new String[0] : titles;
        setVisibility(mTitles.length == 0 ? GONE : VISIBLE);
        invalidate();
    }

    public String[] getTitles() {
        return mTitles;
    }

    /** The title at the height y (clamped to the first and last). */
    public int indexAt(float y) {
        if (mTitles.length == 0 || getHeight() == 0) return -1;
        // The height is split evenly among the titles; with 26 titles on a 260 px view, y = 130
        // gives 130 * 26 / 260 = 13. A y above the top or below the bottom clamps to the first or
        // last title.
        int index = (int) (y * mTitles.length / getHeight());
        return Math.max(0, Math.min(mTitles.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTitles.length == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) mListener.onTouchDown();
                select(indexAt(event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                select(indexAt(event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the selection here lets the next touch report the same index again.
                mSelected = -1;
                if (mListener != null) mListener.onTouchUp();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int index) {
        if (index < 0 || index == mSelected) return;
        mSelected = index;
        if (mListener != null) mListener.onIndexSelected(index, mTitles[index]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles.length == 0) return;
        float step = (float) getHeight() / mTitles.length;
        for (int i = 0; i < mTitles.length; i++) {
            // Each baseline sits three quarters of the way down its band; with a band 10 px high,
            // the baselines are at 7.5, 17.5 and so on.
            canvas.drawText(mTitles[i], getWidth() / 2f, step * i + step * 0.75f, mPaint);
        }
    }
}
