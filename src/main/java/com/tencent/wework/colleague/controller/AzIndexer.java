package com.tencent.wework.colleague.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.views.PhotoImageView;

/** A cell of the photo grid: the photo; a tap tells the grid's click listener the cell's position. */
public class AzIndexer extends RecyclerView.ViewHolder {
    public final PhotoImageView photoView;
    public PhotoGridAdapter.ItemClickListener clickListener;

    public AzIndexer(PhotoImageView view) {
        super(view);
        photoView = view;
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        });
    }
}
