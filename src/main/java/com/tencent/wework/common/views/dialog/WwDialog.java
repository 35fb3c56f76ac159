package com.tencent.wework.common.views.dialog;

import android.content.Context;

import java.util.List;

import unnamed.DialogItem;

/** A list dialog the caller keeps (to listen for its dismissal and the like). */
public class WwDialog extends CustomListDialog {
    public WwDialog(Context context, List<DialogItem> items, ItemClickListener listener) {
        super(context, items, listener);
    }
    /** A dialog the caller fills with its own content view. */
    public WwDialog(Context context) {
        super(context, null, null);
    }
}
