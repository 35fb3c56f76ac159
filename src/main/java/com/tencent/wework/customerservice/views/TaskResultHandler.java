/*
 * Each item this handler is applied to gets a completion callback and is then started, so the
 * callback is in place before any result can arrive. Whatever the result string, completion reads
 * the view's current attachment count and passes it to the caller's callback.
 */
package com.tencent.wework.customerservice.views;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.ItemLongClickListener;
import unnamed.PoolConfig;
import unnamed.RequestCallback;

/** Starts the group-send composer's extra entry for its screen; when it ends the caller hears the attachments' count. */
public class TaskResultHandler implements PoolConfig<CustomerServiceCreateGroupSendMsgView2.AttachItem> {
    private final CustomerServiceCreateGroupSendMsgView2 view;
    private final SuperActivity activity;
    private final ItemLongClickListener callback;

    public TaskResultHandler(CustomerServiceCreateGroupSendMsgView2 view, SuperActivity activity, ItemLongClickListener callback) {
        this.view = view;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void apply(CustomerServiceCreateGroupSendMsgView2.AttachItem item) {
        item.setCallback(new RequestCallback<String>() {
            @Override
            public void onComplete(String result) {
                // runOnUiThread moves the count read and the report onto the UI thread, whichever
                // thread onComplete runs on.
                activity.runOnUiThread(() -> callback.onResult(view.getAttachSelectCount()));
            }
        });
        item.start();
    }
}
