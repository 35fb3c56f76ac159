package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of a mail page (the mail list, the folder list). */
public class ItemScrollListView extends ListView {

    public ItemScrollListView(Context context) {
        super(context);
    }

    public ItemScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
