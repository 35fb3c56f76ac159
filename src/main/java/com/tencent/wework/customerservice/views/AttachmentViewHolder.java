package com.tencent.wework.customerservice.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.msg.views.GridItemViewHolder;

/**
 * A cell of the attachment list (the grid's square cell): the add button or an attachment. A tap tells the
 * adapter's listener the cell's position.
 */
public class AttachmentViewHolder extends GridItemViewHolder {
    public AttachmentAdapter adapter;
    public AttachmentAdapter.OnItemActionListener itemActionListener;

    public AttachmentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (itemActionListener != null && position != RecyclerView.NO_POSITION) {
                itemActionListener.onItemAction(adapter, position);
            }
        });
    }

    /** The add cell's icon and the text image under it. */
    public void setAddButtonResources(int iconRes, int textRes) {
        setPlaceholder(iconRes, textRes);
    }

    public void showAddButton() {
        showAddView();
    }

    public void showAttachment() {
        showItemView();
    }
}

/** The one holder the attachment list makes, for the add cell and the attachments alike. */
class AddItemViewHolder extends AttachmentViewHolder {
    AddItemViewHolder(View itemView) {
        super(itemView);
    }
}
