// Stand-in for the meeting SDK's view extensions.
@file:JvmName("ViewExt")
package com.tencent.wemeet.sdk.view

import android.view.View

@JvmName("setShown")
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("isShown2")
fun View.getVisible(): Boolean = visibility == View.VISIBLE

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
