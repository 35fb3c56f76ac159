/*
 * Shows the list footer as a centred bar whose wording switches between the load-more and loading
 * strings, with a spinner in front of the text while loading. setProgress is the one place that
 * keeps the spinner, the wording and the inProgress flag in step. setVisible(false) goes through
 * it, so a hidden footer never keeps a loading state.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.tencent.wework.R;

/**
 * Footer of the conversation list: "load more", or a spinner with "loading" while the next page is
 * fetched. Hidden when there is nothing more.
 */
public class ConversationListLoadMoreView extends WordingBarView {
    public final ProgressBar progressBar;
    private boolean inProgress;

    public ConversationListLoadMoreView(Context context) {
        this(context, null);
    }

    public ConversationListLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.msg_load_more_wording, android.R.color.transparent, R.color.msg_label_normal);
        setGravity(Gravity.CENTER);
        textView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // Index 0 puts the 20dp spinner ahead of the text the base bar holds. It starts GONE, so
        // the idle footer shows only its wording.
        addView(progressBar, 0, new LayoutParams(dp(20), dp(20)));
    }

    public void setProgress(boolean inProgress) {
        this.inProgress = inProgress;
        progressBar.setVisibility(inProgress ? VISIBLE : GONE);
        setContentText(inProgress ? R.string.msg_loading_wording : R.string.msg_load_more_wording);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        // Resetting on hide means the next show starts at "load more", and isInProgress reads
        // false.
        if (!visible) {
            setProgress(false);
        }
    }
}
