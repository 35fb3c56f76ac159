/*
 * Displays a list of PlaceItem entries in a RecyclerView, binding each item's title text and photo
 * URL into an inflated row, and reports row taps to an OnItemClickListener along with the row's
 * adapter position. The listener is handed to each ViewHolder when the holder is created, so the
 * adapter's listener field must be set before rows are inflated if those rows are to use it.
 */
package com.tencent.wework.location.persistence;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.List;

import unnamed.LayoutResIds;
import unnamed.ViewResIds;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder>
{
    public List<PlaceItem> items;
    public OnItemClickListener listener = null;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public PhotoImageView photoView;
        public TextView titleView;
        public OnItemClickListener listener;

        /**
         * Looks up the photo and title views once per row, registers the holder itself as the
         * row's click handler, and keeps the listener it was given at creation time.
         */
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.photoView = (PhotoImageView) view.findViewById(ViewResIds.photo);
            this.titleView = (TextView) view.findViewById(ViewResIds.title);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        public static PhotoImageView getPhotoView(ViewHolder holder) {
            return holder.photoView;
        }

        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view)
        {
            // getAdapterPosition gives the row's current position in the adapter at click time,
            // which may differ from the position it was first bound at.
            this.listener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PlaceItem item = this.items.get(position);
        viewHolder.titleView.setText(item.title);
        viewHolder.photoView.setImage(item.photoUrl);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.listItem, parent, false), this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class PlaceItem
    {
        public int itemId;
        public String photoUrl;
        public String title;
        public int order;
        public boolean selected;

        /**
         * Two items are equal when their itemId values match, whatever their title, photo URL,
         * order or selected state; hashCode returns itemId, so hashing agrees with this equality.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj instanceof PlaceItem) {
                return this.itemId == ((PlaceItem) obj).itemId;
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return this.itemId;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int itemPosition);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<PlaceItem> list = this.items;
        // A null list reports zero rows, so the adapter can be attached before setItems is ever
        // called.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setItems(List<PlaceItem> items) {
        this.items = items;
    }
}
