package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The progress of a download that the user may cancel. */
public class DownloadProgressBar extends ProgressBar {
    /** Hears the user cancel the download. */
    public interface OnCancelListener {
        void onDownloadCancel();
    }

    /** Hears the user leave the download (back). */
    public interface OnBackClickListener {
        void onBackClick();
    }

    private OnCancelListener progressBarListener;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** progress is a fraction from 0 to 1. */
    public void setProgress(float progress) {
        setProgress(Math.round(Math.max(0f, Math.min(1f, progress)) * 100));
    }

    public void setProgressBarColor(int drawableRes) {
        setProgressDrawable(getContext().getDrawable(drawableRes));
    }

    public void setProgressBarListener(OnCancelListener listener) {
        progressBarListener = listener;
    }
}
