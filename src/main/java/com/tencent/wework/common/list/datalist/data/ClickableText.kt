package com.tencent.wework.common.list.datalist.data

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** A plain block: its size (-1 fills the width) and background colour. */
open class ClickableText<V : View>(
    val width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val backgroundColor: Int = 0,
) {
    fun createView(context: Context): View = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(width, height)
        setBackgroundColor(backgroundColor)
        minimumHeight = height.coerceAtLeast(0)
    }
}
