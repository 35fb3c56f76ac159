/*
 * A RecyclerView with no behaviour of its own; both constructors pass straight through to
 * RecyclerView.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The app's list view over RecyclerView. */
public class WeWorkRecyclerView extends RecyclerView {
    public WeWorkRecyclerView(Context context) {
        super(context);
    }

    public WeWorkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
