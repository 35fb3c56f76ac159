package com.tencent.qqmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The page shown in place of a list that has nothing to show: a line of text. */
public class QMContentLoadingView extends TextView {

    public QMContentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void showTips(int textRes) {
        setText(textRes);
    }
}
