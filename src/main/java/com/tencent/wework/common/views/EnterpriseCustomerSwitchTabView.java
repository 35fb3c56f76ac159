/*
 * A horizontal row, centred by default, that holds one text view whose title can carry an icon at
 * its end, and that remembers the tab index it was given.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tab of a SwitchTab: its title with an icon after it. */
public class EnterpriseCustomerSwitchTabView extends LinearLayout implements unnamed.TabItem {
    protected final TextView contentTv;
    private int tabIndex;

    public EnterpriseCustomerSwitchTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        contentTv = new TextView(context);
        addView(contentTv);
    }

    public void setTitle(CharSequence title, int iconRes) {
        contentTv.setText(title);
        // Passing 0 as iconRes leaves the end drawable empty, and the other three sides are always
        // cleared.
        contentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    /**
     * Changes the row's gravity, not the text view's, so the text moves to the left edge while
     * staying vertically centred.
     */
    public void setContentTvGravityLeft() {
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
