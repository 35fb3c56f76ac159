package com.tencent.wework.common.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The "load more" footer of a list: a text, and a spinner while loading. */
public class CollectionFileListLoadMoreView extends LinearLayout {
    private final ProgressBar mProgress;
    private final TextView mText;

    public CollectionFileListLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams((int) (20 * density), (int) (20 * density)));
        mText = new TextView(context);
        addView(mText);
    }

    public void setTextSize(int unit, int size) {
        mText.setTextSize(unit, size);
    }

    public void setTextContent(int res) {
        mText.setText(res);
    }

    public CharSequence getTextContent() {
        return mText.getText();
    }

    /** Loading: the spinner shows and the text hides. */
    public void setProgress(boolean loading) {
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mText.setVisibility(loading ? GONE : VISIBLE);
    }

    private TextView mProgressText;

    /** The footer's text line shows or hides. */
    public void setTextVisible(boolean visible) {
        mText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A "loading" label beside the spinner shows or hides. */
    public void setProgressTxtShow(boolean show) {
        if (mProgressText == null) {
            if (!show) {
                return;
            }
            mProgressText = new TextView(getContext());
            mProgressText.setText(com.tencent.wework.R.string.fav_loading);
            addView(mProgressText);
        }
        mProgressText.setVisibility(show ? VISIBLE : GONE);
    }

    /** As setProgress(loading); textRes (when > 0) becomes the text. */
    public void setProgress(boolean loading, int textRes) {
        setProgress(loading);
        if (textRes > 0) {
            setTextContent(textRes);
        }
    }
}
