package com.tencent.wework.enterprise.worklog.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ChatMessageData;

/**
 * One place of a journal's picture/attachment strip: the add slot or an attachment. A tap goes to the adapter's
 * click listener with the holder's position.
 */
public abstract class PhotoViewHolder extends RecyclerView.ViewHolder {
    public PhotoGridAdapter adapter;
    public PhotoGridAdapter.ItemClickListener itemClickListener;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(adapter, pos);
                }
            }
        });
    }

    /** Shows the add slot: its icon and label. */
    public abstract void bindAddButton(int iconRes, int textRes);

    /** Clears what the holder showed before it is bound again. */
    public abstract void resetView();

    public abstract void bindItem(ChatMessageData item);
}
