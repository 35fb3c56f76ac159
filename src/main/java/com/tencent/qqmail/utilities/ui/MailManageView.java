package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** The bar of the batch operations on the chosen mails, laid out at the bottom of a mail list. */
public class MailManageView extends LinearLayout {

    public MailManageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
