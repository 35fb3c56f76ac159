package com.tencent.wework.common.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.pb.emoji.ui.EmojiInputLayout;

import unnamed.LayoutRes5;

/**
 * A CommonActivity with an input panel: the screen sits in an EmojiInputLayout (the root layout), which adds the
 * edit bar (emoji button) and the emoji panel below it, shown while typing.
 */
public abstract class CommonInputPanelActivity extends CommonActivity {
    private EmojiInputLayout mRootLayout;
    private View mEditBarView;

    @Override
    public View initLayout(LayoutInflater inflater) {
        View base = super.initLayout(inflater);
        mRootLayout = new EmojiInputLayout(this);
        mRootLayout.addView(base, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        mEditBarView = inflater.inflate(LayoutRes5.input_panel_edit_bar, mRootLayout, false);
        mEditBarView.setVisibility(View.GONE);
        mRootLayout.addView(mEditBarView);
        mRootLayout.addEmojiPanel();
        return mRootLayout;
    }

    /** The root of the screen: the layout that follows the keyboard and the emoji panel. */
    public View getRootLayout() {
        return mRootLayout;
    }

    /** The bar over the keyboard / emoji panel with the emoji button. */
    public View getEditBarView() {
        return mEditBarView;
    }
}
