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

    /** A touch outside the floating content closes the screen. */
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    /** The content rises from the bottom edge as a sheet. */
    public boolean isShowFromBottom() {
        return false;
    }

    /** The sheet keeps clear of the navigation bar. */
    public boolean isEnableAdjustNavigationBar() {
        return true;
    }

    /** Sets the sheet's margins for the screen's orientation. */
    public void adjustContainerLayout(com.tencent.wework.common.views.BottomPopScrollView container, boolean isOrientationPortrait) {
    }

    /** Rounds the sheet's corners. */
    public void setupContainerCorners(com.tencent.wework.uitest.RoundedLinearLayout container) {
    }

    /** The content as a sheet at the bottom, over a shade that closes the screen when asked to. */
    private View buildBottomSheet(View content) {
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);
        root.setBackgroundColor(0x66000000);
        if (isCancelOnTouchOutside()) {
            root.setOnClickListener(v -> finish());
        }
        com.tencent.wework.common.views.BottomPopScrollView container = new com.tencent.wework.common.views.BottomPopScrollView(this);
        com.tencent.wework.uitest.RoundedLinearLayout rounded = new com.tencent.wework.uitest.RoundedLinearLayout(this);
        rounded.setOrientation(android.widget.LinearLayout.VERTICAL);
        rounded.setBackgroundColor(0xFFFFFFFF);
        rounded.addView(content);
        container.addView(rounded);
        root.addView(container, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setupContainerCorners(rounded);
        adjustContainerLayout(container, getResources().getConfiguration().orientation
                != android.content.res.Configuration.ORIENTATION_LANDSCAPE);
        return root;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        View content = inflater.inflate(getContentLayoutId(), null);
        if (isShowFromBottom()) return buildBottomSheet(content);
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
