package com.tencent.wework.msg.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ChatMessageData;

/**
 * A cell of the attachment grid: either the add button (its placeholder icon and text) or an attachment. A tap
 * tells the adapter's listener the cell's position.
 */
public abstract class MediaViewHolder extends RecyclerView.ViewHolder {
    public MediaGridAdapter adapter;
    public MediaGridAdapter.OnItemClickListener itemClickListener;

    public MediaViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(adapter, position);
            }
        });
    }

    public abstract void setPlaceholder(int iconRes, int textRes);

    public abstract void showAddView();

    public abstract void showItemView();

    public abstract void bindItem(ChatMessageData item);
}
