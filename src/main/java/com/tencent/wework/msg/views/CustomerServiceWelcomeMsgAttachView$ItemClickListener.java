/*
 * Handles a tap on a welcome-message attachment cell. When the owning view allows editing, it
 * opens a one-entry menu whose delete entry removes that attachment from the grid adapter and
 * reports the count left. A null item at the tapped position, or a view with editing off, gets no
 * menu.
 */
package com.tencent.wework.msg.views;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomDialog;

import unnamed.ChatMessageData;
import unnamed.CountCallback;
import unnamed.DialogHelper;

/** A tap on an attachment of the welcome message offers to remove it; the new count goes to the callback. */
public class CustomerServiceWelcomeMsgAttachView$ItemClickListener implements MediaGridAdapter.OnItemClickListener {
    private final CustomerServiceWelcomeMsgAttachView view;
    private final CountCallback callback;
    private final SuperActivity activity;

    public CustomerServiceWelcomeMsgAttachView$ItemClickListener(CustomerServiceWelcomeMsgAttachView view, CountCallback callback, SuperActivity activity) {
        this.view = view;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onItemClick(final MediaGridAdapter adapter, int position) {
        // The item is fetched once, before the menu opens, so the delete action removes this
        // object even if positions shift meanwhile.
        final ChatMessageData item = adapter.getItem(position);
        if (item == null || !view.editEnabled) {
            return;
        }
        CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();
        builder.addItem(WwUtil.getStringRes(com.tencent.wework.R.string.delete), () -> {
            adapter.removeItem(item);
            // The size is read after the removal, so deleting the only attachment reports 0.
            callback.onResult(adapter.getDataSize());
        });
        DialogHelper.showMenuDialog(activity, null, builder);
    }
}
