package com.tencent.wework.common.controller;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A screen that floats over the one below it: its content is the layout its subclass names, and it hears the
 * clicks of the views it hands itself to.
 */
public abstract class CommonFloatActivity extends SuperActivity implements View.OnClickListener {

    /** The layout of the floating content. */
    public abstract int getContentLayoutId();

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(getContentLayoutId(), null);
    }

    @Override
    public void onClick(View v) {
    }
}
