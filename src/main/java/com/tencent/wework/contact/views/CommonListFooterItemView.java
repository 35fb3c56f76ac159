package com.tencent.wework.contact.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tencent.wework.common.views.CommonItemView;

/** A list footer: a text, a "more" text and a loading wheel. */
public class CommonListFooterItemView extends CommonItemView {
    private final ProgressBar mLoading;

    public CommonListFooterItemView(Context context) {
        this(context, null);
    }

    public CommonListFooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, 0);
    }

    public void setTextVisible(boolean visible) {
        getContentInfoTv().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLoadingVisible(boolean visible) {
        mLoading.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMoreText(CharSequence text) {
        setContentInfo(text);
    }
}
