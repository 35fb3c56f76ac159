/*
 * Shows a horizontally scrollable row of text labels, one per NavItem, built from the list handed
 * to setBavLabelList. Each call first clears the stored items and the old labels, so the bar
 * always mirrors the last list given. A tap on any label goes to the listener set with
 * setOnInnerClickListener, along with that label's NavItem.
 */
package com.tencent.wework.qydisk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The disk list's trail of folders, from the root to the folder shown; a tap on a folder of it goes back there. */
public class QyDiskNavigateBarView extends HorizontalScrollView {
    /** One folder of the trail: its key, its name, and whether it is the folder shown. */
    public static class NavItem {
        private final String key;
        private final String name;
        private final boolean current;

        public NavItem(String key, String name, boolean current) {
            this.key = key;
            this.name = name;
            this.current = current;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public boolean isCurrent() {
            return current;
        }
    }

    public interface OnInnerClickListener {
        void onInnerClick(View view, NavItem navItem);
    }

    /**
     * The one direct child of the scroll view, since HorizontalScrollView takes only one; all
     * labels are added to this row instead.
     */
    private final LinearLayout mRow;
    private final List<NavItem> mItems = new ArrayList<>();
    private OnInnerClickListener mListener;

    public QyDiskNavigateBarView(Context context) {
        this(context, null);
    }

    public QyDiskNavigateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow);
    }

    /**
     * A null list leaves the bar empty. The items are copied into mItems, so later adds or removes
     * on the caller's list don't change getItems.
     */
    public void setBavLabelList(List<NavItem> items) {
        mItems.clear();
        mRow.removeAllViews();
        if (items == null) {
            return;
        }
        mItems.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            final NavItem item = items.get(i);
            TextView label = new TextView(getContext());
            // Only the first label has no separator. For example, items Root, Docs and Q1 read
            // "Root > Docs > Q1".
            label.setText(i == 0 ? item.getName() : " > " + item.getName());
            label.setPadding(8, 12, 8, 12);
            label.setTextColor(item.isCurrent() ? Color.BLACK : Color.rgb(0x1E, 0x88, 0xE5));
            // Every label gets a click handler, the current one included. The listener is read at
            // tap time, so one set after the labels are built still gets the taps; with none set,
            // a tap does nothing.
            label.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onInnerClick(v, item);
                }
            });
            mRow.addView(label);
        }
    }

    /**
     * Returns the stored list itself, and editing it doesn't rebuild the labels.
     */
    public List<NavItem> getItems() {
        return mItems;
    }

    public void setOnInnerClickListener(OnInnerClickListener listener) {
        mListener = listener;
    }
}
