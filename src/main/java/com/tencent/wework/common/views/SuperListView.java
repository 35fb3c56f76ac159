package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A list view that can draw a watermark text across its rows (the corp's protection of its contacts). */
public class SuperListView extends ListView {
    private CharSequence mWaterMask;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuperListView(Context context) {
        super(context);
        init();
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(0x14000000);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setWaterMask(CharSequence text) {
        mWaterMask = text;
        invalidate();
    }

    public CharSequence getWaterMask() {
        return mWaterMask;
    }

    /** Under a scroll view (no height bound) the list is as tall as all its rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        WaterMarks.draw(canvas, mWaterMask, mPaint, getWidth(), getHeight());
    }

    /** Draws a watermark text tilted, repeated over the area. */
    public static final class WaterMarks {
        private WaterMarks() {
        }

        public static void draw(Canvas canvas, CharSequence text, Paint paint, int width, int height) {
            if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
                return;
            }
            String s = text.toString();
            float step = paint.measureText(s) + paint.getTextSize() * 3;
            canvas.save();
            canvas.rotate(-20, width / 2f, height / 2f);
            for (float y = -height; y < height * 2; y += paint.getTextSize() * 6) {
                for (float x = -width; x < width * 2; x += step) {
                    canvas.drawText(s, x, y, paint);
                }
            }
            canvas.restore();
        }
    }

    /** Hears when the list has laid out its first rows with an adapter. */
    public interface AdapterStateListener {
        void onAdapterViewInitialized();
    }

    /** Hears the list's scrolling, and its pulls past the top or bottom. */
    public interface OverScrollListener extends AbsListView.OnScrollListener {
        void onOverScrolled(int distanceX, int distanceY, boolean isFromFling, boolean scrolledBackToNormal);

        default void onScrollToTop(boolean isFromFling, int distanceY) {
        }

        default void onScrollToBottom() {
        }

        default void onScrollEnd() {
        }

        /** True keeps the list from scrolling past its ends this time. */
        default boolean onScrollInterceptor(int scrollX, int scrollY) {
            return false;
        }

        @Override
        default void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        default void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    // ---- what the picker's list does ----
    /** Scrolling up (1) or down (2) as the last over-scroll went; 0 before any. */
    private int scrollDirection;
    private boolean hideInputOnTouch;
    private OnOverScrolledListener overScrolledListener;

    /** Told when the list is scrolled past its end. */
    public interface OnOverScrolledListener {
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    public void setOnOverScrolledListener(OnOverScrolledListener listener) {
        this.overScrolledListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        scrollDirection = scrollY > 0 ? 2 : scrollY < 0 ? 1 : scrollDirection;
        if (overScrolledListener != null) overScrolledListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    /** A touch on the list hides the keyboard. */
    public void setHideInuputOntouch(boolean hide) {
        this.hideInputOnTouch = hide;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        if (hideInputOnTouch && event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return super.onInterceptTouchEvent(event);
    }

    private unnamed.AdapterViewStateListener mAdapterViewStateListener;

    /** The listener hears each layout of the list's rows. */
    public void setAdapterViewStateListener(unnamed.AdapterViewStateListener listener) {
        mAdapterViewStateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mAdapterViewStateListener != null && getAdapter() != null) {
            mAdapterViewStateListener.onAdapterViewLayout();
        }
    }
}
