package com.tencent.wework.clouddisk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a disk list shows; each item is bound to it when set, and tells it when it changes, so
 * that the row showing it is redrawn.
 */
public class AzIndexer<T> {
    public interface Observer<T> {
        void bindObserver(AzIndexer<T> observer);
    }

    public interface Listener<T> {
        void onItemChanged(int position, T item);
    }

    private final List<T> items = new ArrayList<>();
    private final Listener<T> listener;

    public AzIndexer(Listener<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<? extends T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (T item : items) {
            if (item instanceof Observer) {
                ((Observer<T>) item).bindObserver(this);
            }
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void notifyItem(T item) {
        int position = items.indexOf(item);
        if (position >= 0 && listener != null) {
            listener.onItemChanged(position, item);
        }
    }
}
