/*
 * Passes the attachment adapter's item events on to the composer view, which it reaches only
 * through a weak reference. Once the view has been collected, the handlers do nothing. A tap
 * removes the item and then reports the remaining count. A menu click on a document item reopens
 * the single-attachment menu in the stored activity. Long clicks, double clicks and previews are
 * ignored.
 */
package com.tencent.wework.customerservice.views;

import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;

import java.lang.ref.WeakReference;

import unnamed.ChatMessageData;
import unnamed.ItemLongClickListener;
import unnamed.ThreadUtil;

/**
 * The group-send composer's attachment cells: a tap takes the attachment out (the caller hears the new count),
 * a file's menu reopens the file menu. Holds the view weakly.
 */
public class AttachSelectListener implements AttachmentAdapter.OnItemListener {
    private final WeakReference<CustomerServiceCreateGroupSendMsgView2> view;
    private final ItemLongClickListener callback;
    private final SuperActivity activity;

    public AttachSelectListener(CustomerServiceCreateGroupSendMsgView2 view, ItemLongClickListener callback, SuperActivity activity) {
        this.view = new WeakReference<>(view);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onMenuClick(ChatMessageData data, int menuId) {
        CustomerServiceCreateGroupSendMsgView2 v = view.get();
        // Only document items reopen the menu; other kinds do nothing.
        if (v != null && data instanceof AttachmentAdapter.DocumentItem) {
            v.showSingleAttachMenu(activity, callback, null);
        }
    }

    @Override
    public void onItemClick(ChatMessageData data, boolean remove) {
        // The removal and the count read run together on the main thread, so the reported count
        // already excludes this item: with three attachments, tapping one reports 2.
        ThreadUtil.runOnMainThread(() -> {
            CustomerServiceCreateGroupSendMsgView2 v = view.get();
            if (v != null) {
                v.attachAdapter.removeItem(data);
                callback.onResult(v.attachAdapter.getItems().size());
            }
        });
    }

    @Override
    public void onItemLongClick(View v, ChatMessageData data) {
    }

    @Override
    public void onItemDoubleClick(View v, ChatMessageData data) {
    }

    @Override
    public void onPreview(View v, ChatMessageData data) {
    }
}
