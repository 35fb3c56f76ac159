package com.tencent.wework.enterprise.redenvelopes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of red-envelope records (header: the totals, footer: loading more). */
public class RedEnvelopReceiverListView extends ListView {
    public RedEnvelopReceiverListView(Context context) {
        super(context);
    }

    public RedEnvelopReceiverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
