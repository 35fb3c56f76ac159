/*
 * Holds a horizontal LinearLayout of item views inside a HorizontalScrollView and tracks the
 * selected child positions in a sorted set. setViews fills the row, skipping null entries,
 * restores each view's selected state from the set and drops positions that no longer exist.
 * Clicks come back through onClick, which updates the set and the views' selected flags and then
 * tells the Callback. Selection is stored by position in the container, not by index in the array
 * given to setViews.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * A row of item views that scrolls sideways; a tapped item is selected and the callback hears its
 * index. Mode 0 keeps one item selected, any other mode lets each tap toggle its item.
 */
public class CommonHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

    public interface Callback {
        void onHorizontalScrollItemViewClicked(View view, int layoutIndex);
    }

    private final LinearLayout container;
    /**
     * Child positions in the container; TreeSet keeps them ascending for whoever reads
     * getSelectedIndexSet.
     */
    private final Set<Integer> selectedIndexSet = new TreeSet<>();
    private Callback callback;
    private int mode;

    public CommonHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CommonHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than this view, which is what makes it
        // scroll.
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the views in a row, each itemWidth pixels wide; the selection is kept where it still fits. */
    public void setViews(View[] views, int itemWidth) {
        container.removeAllViews();
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view == null) {
                continue;
            }
            // The tag is the index in the given array, which differs from the child position once
            // a null is skipped: for {A, null, B}, B has tag 2 but position 1.
            view.setTag(i);
            view.setOnClickListener(this);
            // getChildCount is read before addView, so it is the position this view is about to
            // take.
            view.setSelected(selectedIndexSet.contains(container.getChildCount()));
            container.addView(view, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Forgets positions past the new child count; going from 5 items to 3 drops selections 3
        // and 4.
        Iterator<Integer> it = selectedIndexSet.iterator();
        while (it.hasNext()) {
            if (it.next() >= container.getChildCount()) {
                it.remove();
            }
        }
    }

    public void setSelectedItem(int index) {
        // Mode 0 clears first so only index stays selected; an index outside the row is still
        // stored but selects no view.
        if (mode == 0) {
            selectedIndexSet.clear();
        }
        selectedIndexSet.add(index);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setSelected(selectedIndexSet.contains(i));
            // getWidth() > 0 skips scrolling before the first layout, when left and right are not
            // known yet.
            if (i == index && child.getWidth() > 0) {
                // keeps the selected item in sight
                int left = child.getLeft();
                // Scrolls only when the item is cut off on either side, aligning its left edge
                // with the view's; with scrollX 0 and width 300, an item spanning 250 to 350
                // scrolls to 250.
                if (left < getScrollX() || child.getRight() > getScrollX() + getWidth()) {
                    smoothScrollTo(left, 0);
                }
            }
        }
    }

    /**
     * The live set, not a copy.
     */
    public Set<Integer> getSelectedIndexSet() {
        return selectedIndexSet;
    }

    @Override
    public void onClick(View v) {
        // Uses the child position rather than the tag, to match what the set stores.
        int index = container.indexOfChild(v);
        if (index < 0) {
            return;
        }
        // In other modes a second tap deselects; in mode 0 a tap on the selected item selects it
        // again, and the callback fires either way.
        if (mode != 0 && selectedIndexSet.contains(index)) {
            selectedIndexSet.remove(index);
            v.setSelected(false);
        } else {
            setSelectedItem(index);
        }
        if (callback != null) {
            callback.onHorizontalScrollItemViewClicked(v, index);
        }
    }
}
