/*
 * Lists DialogItem rows in a ListView, through an ArrayAdapter over the dialog's own copy of the
 * items. Picking a row dismisses the dialog, runs the row's action and then notifies the listener.
 * updateItems and setItems replace the copy's contents in place and refresh the adapter, so the
 * rows can change while the dialog shows.
 */
package com.tencent.wework.common.views.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogItem;

/**
 * A dialog listing rows; picking one closes it, runs the row's action and tells the listener.
 */
public class CustomListDialog extends CustomDialog {
    public interface OnListItemClickListener extends ItemClickListener {
    }

    public interface OnItemClickListener extends ItemClickListener {
    }

    public interface ListItemClickListener extends ItemClickListener {
    }

    private final List<DialogItem> items;
    private final ListView listView;

    public CustomListDialog(Context context, List<DialogItem> items, final ItemClickListener listener) {
        super(context);
        // A private copy: later changes to the caller's list do not reach the dialog, and a null
        // list gives an empty one.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        listView = new ListView(context);
        // The adapter keeps this same list, which is why the update methods change its contents
        // rather than swapping it.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, this.items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            DialogItem item = this.items.get(position);
            if (item.action != null) {
                item.action.run();
            }
            if (listener != null) {
                listener.onListItemClick(item);
            }
        });
        setView(listView);
    }

    public List<DialogItem> getItems() {
        return items;
    }

    public ListView getListView() {
        return listView;
    }

    /** Marks the row at index as the chosen one and scrolls to it. */
    public void setSelectedIndex(int index) {
        // Single choice mode is needed for setItemChecked to mark the row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(index, true);
        listView.setSelection(index);
    }

    /** Shows these items instead of the current ones. */
    public void updateItems(List<DialogItem> items) {
        List<DialogItem> current = getItems();
        // Passing the dialog's own list skips the clear, which would otherwise empty it before it
        // is copied back; a null list is not accepted here.
        if (current != items) {
            current.clear();
            current.addAll(items);
        }
        if (getListView() != null && getListView().getAdapter() instanceof android.widget.BaseAdapter) {
            ((android.widget.BaseAdapter) getListView().getAdapter()).notifyDataSetChanged();
        }
    }

    /** The dialog shows these rows instead (it may be showing). */
    public void setItems(List<DialogItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }
}
