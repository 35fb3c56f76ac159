package com.tencent.wework.common.utils.safeimage;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** The drawable shown instead of an image the user may not see: draws the "no permission" card it wraps. */
public class NoPermissionDrawable extends DrawableWrapper {
    public NoPermissionDrawable(Drawable card) {
        super(card);
    }
}
