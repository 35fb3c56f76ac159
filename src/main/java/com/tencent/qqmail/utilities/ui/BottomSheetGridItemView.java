package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DensityUtil;

/**
 * One cell of the grid sheet: an icon over a one-line title. The item id is the icon's drawable
 * resource (0: none); a checked cell shows as activated, an unclickable one as disabled.
 */
public class BottomSheetGridItemView extends LinearLayout {

    public final ImageView iconView;
    public final TextView titleView;
    public int itemId;

    public BottomSheetGridItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DensityUtil.dp2px(8);
        setPadding(0, pad, 0, pad);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(DensityUtil.dp2px(48), DensityUtil.dp2px(48)));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(-1, -2);
        lp.topMargin = DensityUtil.dp2px(6);
        addView(titleView, lp);
    }

    public void bind(int id, String title, boolean checked, boolean clickable) {
        itemId = id;
        if (id != 0) {
            iconView.setImageResource(id);
        } else {
            iconView.setImageDrawable(null);
        }
        titleView.setText(title);
        setActivated(checked);
        setEnabled(clickable);
        titleView.setEnabled(clickable);
        iconView.setAlpha(clickable ? 1f : 0.4f);
    }
}
