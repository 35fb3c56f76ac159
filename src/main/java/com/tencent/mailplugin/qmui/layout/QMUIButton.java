/*
 * Plain Button subclass that adds no behaviour; both constructors pass straight through, one for
 * building in code and one for inflating from XML.
 */
package com.tencent.mailplugin.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The mail pages' button. */
public class QMUIButton extends Button {
    public QMUIButton(Context context) {
        super(context);
    }

    public QMUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
