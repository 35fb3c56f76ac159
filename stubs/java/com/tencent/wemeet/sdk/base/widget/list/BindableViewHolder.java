/*
 * Stand-in for the meeting SDK's bindable row holder: binds one item, and hears single and double
 * taps on its row.
 */
package com.tencent.wemeet.sdk.base.widget.list;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {
    public BindableViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void onBind(int pos, T item) {
    }

    /** a partial rebind with the changes the list's diff gave */
    public void onBind(int pos, T item, List<Object> payloads) {
        onBind(pos, item);
    }

    public void onSingleTap(int pos, T item) {
    }

    public void onDoubleTap(int pos, T item) {
    }

    /** false: the row takes no taps */
    public boolean getItemClickable() {
        return true;
    }
}
