package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout base of the app's item views: it can draw divider lines of its own at its four
 * edges (widths in pixels; 0 draws none), the bottom one inset by a padding.
 */
public class BaseLinearLayout extends LinearLayout {
    private final Paint mDividerPaint = new Paint();
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    private int mBottomPadding;

    public BaseLinearLayout(Context context) {
        super(context);
        init();
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDividerPaint.setColor(0xFFE5E5E5);
        setWillNotDraw(false);
        initLayout(android.view.LayoutInflater.from(getContext()));
    }

    /** The divider widths at the left, top, right and bottom edges. */
    public void setDivider(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        invalidate();
    }

    public void setBottomDividerPadding(int padding) {
        mBottomPadding = padding;
        invalidate();
    }

    public int getBottomDivider() {
        return mBottom;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (mLeft > 0) canvas.drawRect(0, 0, mLeft, h, mDividerPaint);
        if (mTop > 0) canvas.drawRect(0, 0, w, mTop, mDividerPaint);
        if (mRight > 0) canvas.drawRect(w - mRight, 0, w, h, mDividerPaint);
        if (mBottom > 0) canvas.drawRect(mBottomPadding, h - mBottom, w, h, mDividerPaint);
    }
    /** A subclass inflates its content here; called once from the constructor. Null: no content of its own. */
    public android.view.View initLayout(android.view.LayoutInflater inflater) {
        return null;
    }
}
