package com.tencent.qqmail.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The bar under a mail page's top bar that shows a hint line (a mail recalled, a sync paused …). */
public class MailListTopHintBar extends TextView {

    public MailListTopHintBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void bind(String hint) {
        setText(hint == null ? "" : hint);
    }
}
