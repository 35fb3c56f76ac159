/*
 * Stacks a padded title above a thin light grey line in a vertical LinearLayout; the setters
 * change the title, show or hide the line and move the line's start.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A section head of a list: its title, with a divider under it (its left margin settable). */
public class CommonListHeaderView extends LinearLayout {
    private final TextView mTitle;
    private final View mDivider;

    public CommonListHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 16dp in pixels; the title gets this at the sides, half above and a quarter below, so 32,
        // 16 and 8 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setPadding(pad, pad / 2, pad, pad / 4);
        addView(mTitle);
        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.LTGRAY);
        // Height 1 is one raw pixel, so the line stays one pixel thick at any density.
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public void setBottomDividerVisible(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Same as setBottomDividerVisible; the header has only this one line.
     */
    public void setDividerVisible(boolean visible) {
        setBottomDividerVisible(visible);
    }

    /**
     * Relies on the divider keeping the LinearLayout.LayoutParams it was added with; the margin is
     * in pixels and shortens the line from its left.
     */
    public void setTitleDividerLeftMargin(int margin) {
        LayoutParams lp = (LayoutParams) mDivider.getLayoutParams();
        lp.leftMargin = margin;
        mDivider.setLayoutParams(lp);
    }
}
