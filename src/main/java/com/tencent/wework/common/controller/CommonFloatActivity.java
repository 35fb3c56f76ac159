package com.tencent.wework.common.controller;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A screen that floats over the one below it: its content is the layout its subclass names, and it hears the
 * clicks of the views it hands itself to.
 */
public abstract class CommonFloatActivity extends SuperActivity implements View.OnClickListener {

    /** The layout of the floating content. */
    public int getContentLayoutId() {
        return getContentResId();
    }

    /** The content's layout, under the name of screens that also give a title bar. */
    public int getContentResId() {
        return getLayoutId();
    }

    /** The content's layout, under the name of screens that build their own top bar. */
    public int getLayoutId() {
        return 0;
    }

    /** The title bar's layout above the content (0: none). */
    public int getTitleBarResId() {
        return 0;
    }

    public boolean isTitleBarHidden() {
        return true;
    }

    public boolean isBottomBarShown() {
        return false;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        View content = inflater.inflate(getContentLayoutId(), null);
        if (isTitleBarHidden() || getTitleBarResId() == 0) return content;
        android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.addView(inflater.inflate(getTitleBarResId(), root, false));
        root.addView(content, new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onClick(View v) {
    }
}
