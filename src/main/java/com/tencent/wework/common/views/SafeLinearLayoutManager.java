/*
 * Runs the normal linear layout but catches an index-out-of-bounds thrown during it, logs the
 * message, and leaves that layout pass unfinished instead of letting the exception escape.
 */
package com.tencent.wework.common.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger3;

/** A LinearLayoutManager that logs a layout run over stale positions instead of crashing. */
public class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger3.error("SafeLinearLayoutManager", "onLayoutChildren err=" + e.getMessage());
        }
    }
}
