package com.tencent.wework.customerservice.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Text views (tags) laid out left to right, wrapping to a new row when the next one does not fit.
 * A click on one tells the listener its position.
 */
public class TextViewsAutoNewLineGroup extends ViewGroup {
    /** Told which text view was clicked. */
    public interface OnMultipleTVItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnMultipleTVItemClickListener mListener;
    private int mLineCount;
    private int mSpacing;

    public TextViewsAutoNewLineGroup(Context context) {
        this(context, null);
    }

    public TextViewsAutoNewLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        mListener = listener;
    }

    /** One text view for each text, in order. */
    public void setTextViews(List<String> texts) {
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            tv.setPadding(mSpacing, mSpacing / 2, mSpacing, mSpacing / 2);
            final int position = i;
            tv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            });
            addView(tv);
        }
        requestLayout();
    }

    /** The rows the text views took at the last measure. */
    public int getLineCount() {
        return mLineCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        if (finalWidthLimit != null) {
            maxWidth = Math.min(maxWidth, finalWidthLimit);
        }
        int x = 0;
        int height = 0;
        int rowHeight = 0;
        int lines = getChildCount() > 0 ? 1 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                if (linesLimit > 0 && lines >= linesLimit) {
                    // past the last allowed line: the rest of the texts are not shown
                    for (int j = i; j < getChildCount(); j++) getChildAt(j).setVisibility(GONE);
                    break;
                }
                lines++;
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            child.setVisibility(VISIBLE);
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        mLineCount = lines;
        setMeasuredDimension(maxWidth == Integer.MAX_VALUE ? x : maxWidth, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public Integer finalWidthLimit;
    public int linesLimit;

    /** The widest the group may be (null: the parent's width). */
    public void setFinalWidthLimit(Integer widthPx) {
        finalWidthLimit = widthPx;
        requestLayout();
    }

    /** The most lines the group wraps to (0: no limit). */
    public void setLinesLimit(int lines) {
        linesLimit = lines;
        requestLayout();
    }

    /** The gap between texts (px). */
    public void setSpacing(int px) {
        mSpacing = px;
        requestLayout();
    }
}
