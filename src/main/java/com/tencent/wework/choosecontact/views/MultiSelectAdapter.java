/*
 * Shows the entries of a selection bar, each as a name label or an avatar, and reports taps with
 * the entry's current position. The view type is chosen per entry in getItemViewType, and
 * onCreateViewHolder and onBindViewHolder follow that choice.
 */
package com.tencent.wework.choosecontact.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableResId;
import unnamed.ItemLayoutParams2;
import unnamed.SelectableItem;

/**
 * The entries of a selection bar: members as avatars, other entries (dataType not 1) as their name,
 * which takes its own width (ItemLayoutParams2 viewType 1). viewType 1 of the bar shows every entry
 * by name.
 */
public class MultiSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final List<SelectableItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    private int viewType;

    /**
     * The list is copied, so later changes to the caller's list don't reach the bar; a null list
     * empties it. No change is notified here.
     */
    public void bindData(List<SelectableItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 (name) applies when the bar is set to 1 or the entry is not a member; an entry of
        // dataType 2 shows its name even when the bar's type is 0.
        return viewType == 1 || items.get(position).getDataType() != 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        if (type == 1) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new ItemLayoutParams2(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view = text;
        } else {
            view = new PhotoImageView(parent.getContext());
        }
        // RecyclerView.ViewHolder is abstract, so an empty subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectableItem item = items.get(position);
        // The holder's view class tells which type it was created for, so a label gets the name
        // and an avatar gets the photo, with the name as its spoken description.
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(item.getName());
        } else {
            ((PhotoImageView) holder.itemView).setContact(item.getAvatarUrl(), DrawableResId.defaultAvatar);
            holder.itemView.setContentDescription(item.getName());
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it stays right after moves; it can be
            // RecyclerView.NO_POSITION while the item is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
