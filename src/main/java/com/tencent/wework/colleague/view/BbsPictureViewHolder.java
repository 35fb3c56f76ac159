/*
 * Holds one picture of a post in a RecyclerView and forwards taps and long presses, with the
 * holder's adapter position, to a listener fixed at creation. bind loads the picture's URL into
 * the image view.
 */
package com.tencent.wework.colleague.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

/** A picture cell of a post: shows the picture; taps and long presses go to the listener with the position. */
public class BbsPictureViewHolder extends RecyclerView.ViewHolder {
    public final PhotoImageView photoView;
    public final BbsPictureAdapter.OnItemClickListener listener;
    public BbsPictureAdapter adapter;

    public BbsPictureViewHolder(PhotoImageView view, BbsPictureAdapter.OnItemClickListener listener) {
        super(view);
        photoView = view;
        this.listener = listener;
        view.setOnClickListener(v -> {
            if (this.listener != null) this.listener.onItemClick(v, getAdapterPosition());
        });
        view.setOnLongClickListener(v -> {
            if (this.listener != null) this.listener.onItemLongClick(v, getAdapterPosition());
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    public void bind(ColleagueBbsProtocol.BBSPictureInfo info) {
        // A null info loads an empty URL.
        photoView.setImage(info == null ? "" : info.picUrl);
    }
}
