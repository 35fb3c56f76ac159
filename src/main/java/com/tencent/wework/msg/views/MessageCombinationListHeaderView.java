package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The head of a forwarded chat record's message list: the record's title (at most the lines given), the line
 * under it (the corp it comes from) and the record's own text; refresh shows only the parts that have text.
 */
public class MessageCombinationListHeaderView extends LinearLayout {
    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView contentView;
    private boolean titleVisible = true;

    public MessageCombinationListHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView = new TextView(context);
        contentView = new TextView(context);
        addView(titleView);
        addView(subTitleView);
        addView(contentView);
    }

    public void setTitle(String title, int maxLines) {
        titleView.setText(title);
        titleView.setMaxLines(maxLines);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    public void setConent(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void refresh() {
        titleView.setVisibility(titleVisible && !TextUtils.isEmpty(titleView.getText()) ? View.VISIBLE : View.GONE);
        subTitleView.setVisibility(titleVisible && !TextUtils.isEmpty(subTitleView.getText()) ? View.VISIBLE : View.GONE);
        contentView.setVisibility(TextUtils.isEmpty(contentView.getText()) ? View.GONE : View.VISIBLE);
        requestLayout();
    }
}
