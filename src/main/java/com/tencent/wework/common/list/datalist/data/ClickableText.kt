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
    /** A block with its text and tap (either may be null) between its size and its colour. */
    constructor(width: Int, height: Int, text: CharSequence?, onClick: View.OnClickListener?, backgroundColor: Int) :
        this(width, height, backgroundColor) {
        this.text = text
        this.onClick = onClick
    }

    var text: CharSequence? = null
        private set
    var onClick: View.OnClickListener? = null
        private set

    fun createView(context: Context): View = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(width, height)
        setBackgroundColor(backgroundColor)
        minimumHeight = height.coerceAtLeast(0)
        onClick?.let { setOnClickListener(it) }
        text?.let { contentDescription = it }
    }
}
