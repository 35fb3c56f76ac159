package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The bar over a search's results telling that locked folders were left out; a tap unlocks them. */
public class QMLockTipsView extends TextView {

    public QMLockTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTips(String tips) {
        setText(tips);
    }
}
