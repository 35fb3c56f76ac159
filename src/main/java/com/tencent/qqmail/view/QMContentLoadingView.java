package com.tencent.qqmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The page shown in place of content that has nothing to show yet: a spinner while it loads, a line of text (with an
 * image, or with an action to tap: retry, verify) when it can't be shown.
 */
public class QMContentLoadingView extends FrameLayout {

    private final ProgressBar spinner;
    private final TextView text;

    public QMContentLoadingView(Context context) {
        this(context, null);
    }

    public QMContentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        spinner = new ProgressBar(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        column.addView(spinner);
        column.addView(text);
        addView(column, new LayoutParams(-1, -1, Gravity.CENTER));
        spinner.setVisibility(GONE);
    }

    private void show(boolean loading, CharSequence line, int image, View.OnClickListener action) {
        setVisibility(VISIBLE);
        spinner.setVisibility(loading ? VISIBLE : GONE);
        text.setText(line);
        text.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        text.setOnClickListener(action);
        text.setClickable(action != null);
    }

    public void showTips(int textRes) {
        show(false, getResources().getString(textRes), 0, null);
    }

    public void showImageTips(int imageRes, String tips) {
        show(false, tips, imageRes, null);
    }

    /** The text of the resource, tapped to run the action. */
    public void showTipsWithAction(int textRes, View.OnClickListener action) {
        show(false, getResources().getString(textRes), 0, action);
    }

    /** The content failed to load: a tap retries. */
    public void showError(View.OnClickListener retry) {
        show(false, getResources().getString(unnamed.StringRes7.load_failed_retry), 0, retry);
    }

    public void showLoading(boolean loading) {
        show(loading, "", 0, null);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Stops the spinner. */
    public void stop() {
        spinner.setVisibility(GONE);
    }

    /** Drops the listeners it holds. */
    public void release() {
        text.setOnClickListener(null);
    }
}
