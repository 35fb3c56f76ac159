/*
 * Builds a list's loading row in code: a vertical column holding a thick light-grey divider over a
 * centred row of a spinner and a tip text. The three setters only change the divider's visibility,
 * the tip's text and the tip's visibility, so a caller sets the text and shows it separately.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The row a list shows while more is loading: a spinner and a line, with an optional thick divider above. */
public class CommonListLoadingView extends FrameLayout {
    private final View mThickDiv;
    private final TextView mTips;

    public CommonListLoadingView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        float density = context.getResources().getDisplayMetrics().density;
        mThickDiv = new View(context);
        mThickDiv.setBackgroundColor(Color.rgb(0xED, 0xED, 0xED));
        // The divider's height is 8 dp turned into pixels; at density 2 that is 16 px.
        column.addView(mThickDiv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (8 * density)));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // A minimum of 48 dp keeps the row that tall even while the tip is hidden.
        row.setMinimumHeight((int) (48 * density));
        row.addView(new ProgressBar(context), new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        mTips = new TextView(context);
        // The tip starts hidden, and setLoadingTips does not show it; only
        // setLoadingTipsVisible(true) does.
        mTips.setVisibility(GONE);
        row.addView(mTips);
        column.addView(row);
    }

    public void setThickDivVisible(boolean visible) {
        mThickDiv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLoadingTips(String tips) {
        mTips.setText(tips);
    }

    public void setLoadingTipsVisible(boolean visible) {
        mTips.setVisibility(visible ? VISIBLE : GONE);
    }
}
