package com.tencent.wework.multitalk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** Makes the views a member's video is drawn in. */
object LayoutFactory {
    /** A member's video tile: a layout of the given size (0: as its parent lays it out), tagged with the member's vid. */
    class Inflater {
        fun inflateLayout(context: Context, vid: Long, width: Int, height: Int, attrs: AttributeSet?): RelativeLayout {
            val layout = RelativeLayout(context, attrs)
            layout.tag = vid
            if (width > 0 && height > 0) {
                layout.layoutParams = RelativeLayout.LayoutParams(width, height)
            }
            layout.isClickable = true
            return layout
        }
    }
}
