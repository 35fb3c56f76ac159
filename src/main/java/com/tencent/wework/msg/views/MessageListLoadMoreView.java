package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The header of a message list while older messages load: a spinner, shown only while loading. */
public class MessageListLoadMoreView extends FrameLayout {
    private final ProgressBar progressBar;
    private final View content;

    public MessageListLoadMoreView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content = wrapper;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setProgress(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

    /** Shown or collapsed (the header keeps its place in the list but takes no room). */
    public void setVisible(boolean visible) {
        content.setVisibility(visible ? VISIBLE : GONE);
    }
}
