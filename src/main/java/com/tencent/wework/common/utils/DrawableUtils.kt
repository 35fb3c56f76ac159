package com.tencent.wework.common.utils

import android.graphics.drawable.Drawable

object DrawableUtils {
    /** The drawable drawn in [color]; null for none. */
    @JvmStatic
    fun tint(drawable: Drawable?, color: Int): Drawable? = drawable?.let { ImageUtils.tintDrawable(it, color) }
}
