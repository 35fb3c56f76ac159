package com.tencent.qqmail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ColorRes5;
import unnamed.DimenRes;

/**
 * The bar of buttons under a mail: buttons share the width evenly and are kept by the index they
 * were added under, so getBottomBarButton(index) and setOnClickListener(index, l) find them again.
 */
public class QMBottomBar extends LinearLayout {

    private final SparseArray<View> buttons = new SparseArray<>();

    public QMBottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(ColorRes5.mail_bottom_bar_background));
    }

    /** Adds a button showing the icon above the text; an index added twice replaces the older button. */
    public TextView addTextBottomBarButton(int index, int textRes, Drawable icon) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setText(textRes);
        button.setTextSize(0, getResources().getDimensionPixelSize(DimenRes.mail_bottom_bar_text_size));
        button.setTextColor(getResources().getColor(ColorRes5.bottomBarIcon));
        button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        int pad = getResources().getDimensionPixelSize(DimenRes.mail_bottom_bar_padding);
        button.setPadding(0, pad, 0, pad);
        View old = buttons.get(index);
        if (old != null) {
            removeView((View) old.getParent() instanceof android.widget.FrameLayout ? (View) old.getParent() : old);
        }
        buttons.put(index, button);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** The button added under the index, or null. */
    public View getBottomBarButton(int index) {
        return buttons.get(index);
    }

    public void setOnClickListener(int index, OnClickListener listener) {
        View button = buttons.get(index);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Adds an icon button (tinted by the colour, 0: as drawn) in a frame of its own; an index added twice replaces the
     * older button.
     */
    public android.widget.ImageButton addButton(int index, int iconRes, String text, int tintColorRes) {
        com.tencent.qqmail.utilities.ui.QMImageButton button = new com.tencent.qqmail.utilities.ui.QMImageButton(getContext());
        button.setImageResource(iconRes);
        button.setBackgroundColor(0);
        if (tintColorRes != 0) {
            button.setColorFilter(getResources().getColor(tintColorRes));
        }
        if (text != null) {
            button.setContentDescription(text);
        }
        android.widget.FrameLayout frame = new android.widget.FrameLayout(getContext());
        frame.addView(button, new android.widget.FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        View old = buttons.get(index);
        if (old != null) {
            removeView((View) old.getParent() instanceof android.widget.FrameLayout ? (View) old.getParent() : old);
        }
        buttons.put(index, button);
        addView(frame, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** The button added under the index, or null. */
    public View getButton(int index) {
        return buttons.get(index);
    }
}
