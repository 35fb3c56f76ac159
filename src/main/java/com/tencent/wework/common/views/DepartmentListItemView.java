package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row that shows a department: a label on the left, the department's name (main title) with
 * its path below (sub title), and an arrow on the right.
 */
public class DepartmentListItemView extends CommonItemView {
    private final TextView mSubTitleView;

    public DepartmentListItemView(Context context) {
        this(context, null);
    }

    public DepartmentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getContentLayout().setOrientation(LinearLayout.VERTICAL);
        mSubTitleView = new TextView(context);
        mSubTitleView.setVisibility(GONE);
        getContentLayout().addView(mSubTitleView);
    }

    /** The department's name, in at most maxLines lines. */
    public void setMainTitle(CharSequence title, int maxLines) {
        setContentInfoSingleLine(maxLines == 1);
        getContentInfoTv().setMaxLines(maxLines);
        setContentInfo(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        mSubTitleView.setText(subTitle);
        mSubTitleView.setVisibility(subTitle == null || subTitle.length() == 0 ? GONE : VISIBLE);
    }

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    public void setLeftText(CharSequence text) {
        setTitle(text);
    }

    public TextView getLeftText() {
        return getTitleView();
    }

    public void setRightIconVisibility(int visibility) {
        setArrowVisible(visibility == VISIBLE);
    }
}
