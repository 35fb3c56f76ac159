/*
 * Wraps a content view in a full-screen translucent frame that show attaches to the given root and
 * hide detaches from it; a tap on the frame outside the content hides it.
 */
package com.tencent.qqmail.calendar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel over the given root: a dimmed frame holding the content at its bottom; a tap on the
 * dimmed part hides it.
 */
public class PopupFrame extends FrameLayout {

    private final ViewGroup root;
    private final View contentView;

    public PopupFrame(Context context, ViewGroup root, View contentView) {
        super(context);
        this.root = root;
        this.contentView = contentView;
        // ARGB with alpha 0x66, about 40% opaque black.
        setBackgroundColor(0x66000000);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        addView(contentView, lp);
        setOnClickListener(v -> hide());
        // Makes the content consume its own taps so they don't reach the frame's click listener
        // and hide the panel.
        contentView.setClickable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public void show() {
        // Adds only while detached, so repeated show calls never add the frame twice.
        if (getParent() == null && root != null) {
            root.addView(this, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void hide() {
        if (getParent() == root && root != null) {
            root.removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }
}
