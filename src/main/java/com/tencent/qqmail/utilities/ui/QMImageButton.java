/*
 * A plain ImageButton subclass with the code and XML-inflation constructors, adding no behaviour
 * of its own.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An image button of the mail screens. */
public class QMImageButton extends ImageButton {

    public QMImageButton(Context context) {
        super(context);
    }

    public QMImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
