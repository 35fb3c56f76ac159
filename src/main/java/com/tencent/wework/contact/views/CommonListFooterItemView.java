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

    /** The divider under the footer. */
    public void setDividerVisible(boolean visible) {
        setDividerVisible(false, visible);
    }

    /** Space under the footer (none between footers). */
    public void setBottomSpaceVisible(boolean visible) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), visible ? (int) (8 * getResources().getDisplayMetrics().density) : 0);
    }

    /** The last footer of the list: no divider, space under it. */
    public void setLastItemStyle(boolean last) {
        setDividerVisible(!last);
        setBottomSpaceVisible(last);
    }
}
