/*
 * Builds a notification card in code as a vertical stack: sender line, a one-pixel divider, body
 * text, and a horizontal bottom bar whose text takes the leftover width beside a ">" arrow.
 * Callers fill it through the setters, which only set text or toggle visibility; hidden parts use
 * GONE so they take no space.
 */
package com.tencent.wework.moments.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A moments notification card: who it is from, its text, and a bottom bar with the time and an arrow when it opens something. */
public class MomentsNotificationCardItemView extends LinearLayout {
    private final TextView fromView;
    private final View titleDivider;
    private final TextView contentView;
    private final LinearLayout bottomWrap;
    private final TextView bottomContentView;
    private final TextView arrowView;

    public MomentsNotificationCardItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        fromView = new TextView(context);
        addView(fromView);
        titleDivider = new View(context);
        // The height of 1 is in pixels, not dp.
        addView(titleDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        contentView = new TextView(context);
        addView(contentView);
        bottomWrap = new LinearLayout(context);
        bottomContentView = new TextView(context);
        // Width 0 with weight 1 gives the bottom text all the width the arrow leaves.
        bottomWrap.addView(bottomContentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        arrowView = new TextView(context);
        arrowView.setText(">");
        bottomWrap.addView(arrowView);
        addView(bottomWrap);
    }

    public void setFromText(CharSequence text) {
        fromView.setText(text);
    }

    public void setTitleDivider(boolean visible) {
        // GONE rather than INVISIBLE, so the card closes up where the divider was.
        titleDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }

    public void setBottomActionBarContent(CharSequence text) {
        bottomContentView.setText(text);
    }

    public void setActionArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomActionWrapVisible(boolean visible) {
        // Hiding the wrap hides both the bottom text and the arrow whatever setActionArrowVisible
        // last set; the arrow's own setting returns when the wrap is shown again.
        bottomWrap.setVisibility(visible ? VISIBLE : GONE);
    }
}
