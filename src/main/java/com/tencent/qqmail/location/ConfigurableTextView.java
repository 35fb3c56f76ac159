package com.tencent.qqmail.location;

import android.content.Context;
import android.util.AttributeSet;

/** The same configurable text view, under the name the mail pages' layouts give it. */
public class ConfigurableTextView extends com.tencent.wework.common.views.ConfigurableTextView {
    public ConfigurableTextView(Context context) {
        super(context);
    }

    public ConfigurableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
