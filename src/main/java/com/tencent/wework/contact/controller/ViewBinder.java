package com.tencent.wework.contact.controller;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Binds one part of a list row (its second line) for the items it accepts; it knows the list so
 * that it can find the row of an item again when an answer comes late.
 */
public abstract class ViewBinder<V extends View, T> {
    protected final Class<V> viewClass;
    protected final BaseAdapter adapter;
    protected ListView listView;

    public ViewBinder(Class<V> viewClass, BaseAdapter adapter) {
        this.viewClass = viewClass;
        this.adapter = adapter;
    }

    public abstract boolean accepts(T item);

    public void attachListView(ListView listView) {
        this.listView = listView;
    }

    /** Binds the second line when the item is one this binder takes and the view of its class. */
    public void bindSubText(T item, V view) {
        if (item != null && viewClass.isInstance(view) && accepts(item)) {
            onBindSubText(item, view);
        }
    }

    protected abstract void onBindSubText(T item, V view);
}
