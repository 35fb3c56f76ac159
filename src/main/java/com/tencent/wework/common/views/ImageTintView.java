package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An icon button whose picture is drawn faded while it is disabled. */
public class ImageTintView extends ImageView {
    /** The picture's alpha while disabled (of 255). */
    public static final int DISABLED_ALPHA = 77;

    public ImageTintView(Context context) {
        this(context, null);
    }

    public ImageTintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setImageAlpha(enabled ? 255 : DISABLED_ALPHA);
    }
}
