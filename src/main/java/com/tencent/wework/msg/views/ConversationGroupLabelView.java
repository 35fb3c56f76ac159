/*
 * Builds its three label cells in code inside one horizontal SyncScrollView, and keeps the checked
 * index and each cell's dot as its state. A tap goes to the listener if one is set, and otherwise
 * checks the label at once. Every index setter ignores values outside 0 to 2.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of group labels over the conversation list: label 0 shows all conversations, labels 1
 * and 2 carry the names the corp gives its two group labels. One label is checked at a time; each
 * may carry a red dot. The list keeps two copies (one in the list, one floating) that scroll
 * together.
 */
public class ConversationGroupLabelView extends FrameLayout {
    public static final int LABEL_COUNT = 3;

    public interface GroupLabelListener {
        /**
         * By default a tap is passed on as a label pick with the same index, so a listener may
         * override either method; the pick itself does nothing by default.
         */
        default void onItemClicked(ConversationGroupLabelView view, int pos) {
            onGroupLabelSelected(view, pos);
        }

        /** A label was picked (the header bar's name for the same tap). */
        default void onGroupLabelSelected(ConversationGroupLabelView view, int labelType) {
        }
    }

    /** A horizontal scroller that drags the scrollers synced with it along. */
    public static class SyncScrollView extends HorizontalScrollView {
        private final List<SyncScrollView> synced = new ArrayList<>();
        /**
         * True while this view pushes its offset to the others, so their own scroll changes do not
         * push back and loop.
         */
        private boolean syncing;

        public SyncScrollView(Context context) {
            super(context);
        }

        /**
         * Linking is one way: this view drives the other, not the reverse, so two copies that
         * follow each other must each be linked to the other. Self, null and a view already linked
         * are ignored.
         */
        public void syncScroll(SyncScrollView other) {
            if (other != null && other != this && !synced.contains(other)) {
                synced.add(other);
            }
        }

        public void syncScrollWith(SyncScrollView other) {
            syncScroll(other);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (syncing) {
                return;
            }
            syncing = true;
            for (SyncScrollView view : synced) {
                if (!view.syncing) {
                    view.syncing = true;
                    // Only the horizontal offset is copied, and each linked view keeps its own
                    // vertical scroll. Setting the linked view's flag first stops its
                    // onScrollChanged from passing the move on again.
                    view.scrollTo(l, view.getScrollY());
                    view.syncing = false;
                }
            }
            syncing = false;
        }
    }

    private final SyncScrollView scrollView;
    private final TextView[] labels = new TextView[LABEL_COUNT];
    private final View[] dots = new View[LABEL_COUNT];
    private int checkedIndex = 0;
    private GroupLabelListener listener;

    public ConversationGroupLabelView(Context context) {
        this(context, null);
    }

    public ConversationGroupLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new SyncScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        row.setPadding(pad, pad, pad, pad);
        // Each label sits in a cell with its dot. The click is on the whole cell, and the index
        // captured for that cell is what the listener receives.
        for (int i = 0; i < LABEL_COUNT; i++) {
            FrameLayout cell = new FrameLayout(context);
            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(12), dp(4), dp(12), dp(4));
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
            View dot = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(context.getResources().getColor(R.color.msg_label_dot, null));
            dot.setBackground(circle);
            dot.setVisibility(GONE);
            // The 6dp dot is pinned to the cell's top end corner and starts hidden.
            cell.addView(dot, new LayoutParams(dp(6), dp(6), Gravity.END | Gravity.TOP));
            final int index = i;
            cell.setOnClickListener(v -> onLabelClicked(index));
            row.addView(cell);
            labels[i] = label;
            dots[i] = dot;
        }
        // Labels 1 and 2 stay blank until setLabelName names them.
        labels[0].setText(R.string.msg_group_label_all);
        scrollView.addView(row);
        addView(scrollView);
        // Because checkedIndex starts at 0, this shows the all label as checked from the start.
        updateChecked();
    }

    /**
     * Converts dp to pixels with rounding; at density 2.75, dp(6) is 16.5, which rounds to 17.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void onLabelClicked(int index) {
        if (listener != null) {
            // With a listener the checked label is not changed here. It changes only if the
            // listener calls setCheckedIndex or one of the methods that lead to it.
            listener.onItemClicked(this, index);
        } else {
            setCheckedIndex(index);
        }
    }

    private void updateChecked() {
        for (int i = 0; i < LABEL_COUNT; i++) {
            // The checked label gets the checked colour and the selected state, and every other
            // label is reset, so exactly one looks checked.
            labels[i].setTextColor(getResources().getColor(i == checkedIndex ? R.color.msg_label_checked : R.color.msg_label_normal, null));
            labels[i].setSelected(i == checkedIndex);
        }
    }

    public void setGroupLabelListener(GroupLabelListener listener) {
        this.listener = listener;
    }

    public SyncScrollView getScrollView() {
        return scrollView;
    }

    public void setLabelName(String label1Name, String label2Name) {
        labels[1].setText(label1Name);
        labels[2].setText(label2Name);
    }

    public CharSequence getLabelName(int index) {
        return index >= 0 && index < LABEL_COUNT ? labels[index].getText() : null;
    }

    public void setCheckedIndex(int index) {
        // An index such as -1 or 3 leaves the current label checked and the colours untouched.
        if (index < 0 || index >= LABEL_COUNT) {
            return;
        }
        checkedIndex = index;
        updateChecked();
    }

    public int getCheckedLabel() {
        return checkedIndex;
    }

    public void restoreCheckedLabel(int index) {
        setCheckedIndex(index);
    }

    /** True when a label other than "all" is checked, so the list is filtered. */
    public boolean isLabelChecked() {
        return checkedIndex > 0;
    }

    /**
     * Out-of-range indices are ignored here and in clearDot, and hasDot returns false for them.
     */
    public void setDot(int index) {
        if (index >= 0 && index < LABEL_COUNT) {
            dots[index].setVisibility(VISIBLE);
        }
    }

    public void clearDot(int index) {
        if (index >= 0 && index < LABEL_COUNT) {
            dots[index].setVisibility(GONE);
        }
    }

    public boolean hasDot(int index) {
        return index >= 0 && index < LABEL_COUNT && dots[index].getVisibility() == VISIBLE;
    }

    /**
     * showLabel and restoreCheckedLabel check a label just as setCheckedIndex does, range check
     * included.
     */
    public void showLabel(int index) {
        setCheckedIndex(index);
    }

    public void showLabelDot(int index) {
        setDot(index);
    }

    public void clearLabelDot(int index) {
        clearDot(index);
    }
}
