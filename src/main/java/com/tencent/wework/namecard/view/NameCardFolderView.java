/*
 * Builds its views in code: a horizontal row with the name stretched across and the count at its
 * end, then a thin shadow strip below it, hidden at first. Setters write straight into those views
 * and getters read the texts back; only the header flag is kept in a field of its own.
 */
package com.tencent.wework.namecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A folder row of the card list: the folder's name and how many cards it holds; the first row
 * gets the header style (larger text), and a shadow line shows under it when another folder follows.
 */
public class NameCardFolderView extends LinearLayout {
    private final TextView mName;
    private final TextView mCount;
    private final View mShadow;
    private boolean mHeaderStyle;

    public NameCardFolderView(Context context) {
        this(context, null);
    }

    public NameCardFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels: at density 2, pad is 32, so the row pads 32 px at its sides and 16 px
        // above and below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        mName = new TextView(context);
        row.addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mCount = new TextView(context);
        row.addView(mCount);
        addView(row);
        mShadow = new View(context);
        mShadow.setBackgroundColor(0x22000000);
        mShadow.setVisibility(GONE);
        // The strip is pad/8 high, 4 px at density 2; max keeps it at least 1 px where that rounds
        // to 0.
        addView(mShadow, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, pad / 8)));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFolderName(String name) {
        mName.setText(name);
    }

    public CharSequence getFolderName() {
        return mName.getText();
    }

    public void setCount(int count) {
        mCount.setText(String.valueOf(count));
    }

    public CharSequence getCount() {
        return mCount.getText();
    }

    public void setHeaderStyle(boolean header) {
        mHeaderStyle = header;
        mName.setTextSize(header ? 17f : 15f);
    }

    public boolean isHeaderStyle() {
        return mHeaderStyle;
    }

    public void setBottomShadowShow(boolean show) {
        mShadow.setVisibility(show ? VISIBLE : GONE);
    }
}
