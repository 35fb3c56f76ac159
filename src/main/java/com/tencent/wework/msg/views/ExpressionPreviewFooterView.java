package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.IdRes4;

/** The footer of an expression's preview: the icon and name of the group the expression comes from. */
public class ExpressionPreviewFooterView extends LinearLayout {
    private PhotoImageView iconView;
    private TextView titleView;

    public ExpressionPreviewFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (PhotoImageView) findViewById(IdRes4.footer_icon);
        titleView = (TextView) findViewById(IdRes4.footer_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The group's icon, by the file id (or url) it is stored under. */
    public void setImageByFileId(String fileId) {
        iconView.setImage(fileId);
    }
}
