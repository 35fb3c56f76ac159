package com.tencent.wework.msg.controller;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag-to-sort of a member list: a dragged row moves, a swiped row is removed; the Listener changes the list. */
public class MemberItemTouchCallback extends ItemTouchHelper.Callback {
    /** The list behind the rows. */
    public interface Listener {
        void onItemRemoved(int position);

        void onItemMove(int fromPosition, int toPosition);
    }

    private final Listener listener;

    public MemberItemTouchCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        listener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemRemoved(viewHolder.getAdapterPosition());
    }
}
