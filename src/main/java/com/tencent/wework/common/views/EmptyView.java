package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What a list shows when it has nothing: a picture and a line of text, centred. */
public class EmptyView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mDesc;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        addView(mImage);
        mDesc = new TextView(context);
        mDesc.setGravity(Gravity.CENTER);
        addView(mDesc);
    }

    public void setEmptyImage(Drawable drawable) {
        mImage.setImageDrawable(drawable);
        mImage.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setEmptyImage(int res) {
        if (res == 0) setEmptyImage((Drawable) null); else mImage.setImageResource(res);
    }

    public void setDescText(String text) {
        mDesc.setText(text);
        mDesc.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getDescText() {
        return mDesc.getText();
    }

    public void setDescColor(int color) {
        mDesc.setTextColor(color);
    }

    /** colorRes: a colour resource id. */
    public void setEmptyBackgrundColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }
}
