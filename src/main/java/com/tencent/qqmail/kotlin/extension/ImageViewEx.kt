package com.tencent.qqmail.kotlin.extension

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/** ImageView helpers of the mail module. */
object ImageViewEx {
    /** Shows the bitmap with its corners rounded by the radius (dp). */
    @JvmStatic
    fun setRoundBitmap(view: ImageView, bitmap: Bitmap, radiusDp: Int) {
        val drawable = RoundedBitmapDrawableFactory.create(view.resources, bitmap)
        drawable.cornerRadius = radiusDp * view.resources.displayMetrics.density
        view.setImageDrawable(drawable)
    }
}
