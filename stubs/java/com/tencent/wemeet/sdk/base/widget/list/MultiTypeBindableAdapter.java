/*
 * Stand-in for the meeting SDK's list adapter of several row kinds: the subclass makes a holder for
 * each kind; taps on a row reach its holder as single or double taps.
 */
package com.tencent.wemeet.sdk.base.widget.list;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeBindableAdapter<T> extends RecyclerView.Adapter<BindableViewHolder<T>> {
    private List<T> data;

    public MultiTypeBindableAdapter() {
        this(new ArrayList<>());
    }

    public MultiTypeBindableAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public abstract BindableViewHolder<T> createViewHolder(SimpleLayoutInflater inflater, int viewType);

    @NonNull
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public BindableViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BindableViewHolder<T> holder = createViewHolder(new SimpleLayoutInflater(parent), viewType);
        if (holder.getItemClickable()) {
            GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < data.size()) holder.onSingleTap(pos, data.get(pos));
                    return true;
                }

                @Override
                public boolean onDoubleTap(@NonNull MotionEvent e) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < data.size()) holder.onDoubleTap(pos, data.get(pos));
                    return true;
                }
            });
            holder.itemView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder<T> holder, int position) {
        holder.onBind(position, data.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            holder.onBind(position, data.get(position));
        } else {
            holder.onBind(position, data.get(position), payloads);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** Inflates a row's layout into the list, unattached. */
    public static class SimpleLayoutInflater {
        private final ViewGroup parent;

        public SimpleLayoutInflater(ViewGroup parent) {
            this.parent = parent;
        }

        public View inflate(int layoutId) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
    }
}
