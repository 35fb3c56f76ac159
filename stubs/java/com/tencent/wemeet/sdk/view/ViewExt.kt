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

/** Sets checked; with notify false the user-change listener is not told. */
fun android.widget.CompoundButton.setChecked(checked: Boolean, notify: Boolean) {
    if (notify) {
        isChecked = checked
        return
    }
    val listener = getTag(USER_LISTENER_TAG) as? android.widget.CompoundButton.OnCheckedChangeListener
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener(listener)
}

/** A listener told of changes the user makes (and of setChecked with notify). */
fun android.widget.CompoundButton.setOnUserCheckedChangedListener(listener: (android.widget.CompoundButton, Boolean) -> Unit) {
    val l = android.widget.CompoundButton.OnCheckedChangeListener { button, isChecked -> listener(button, isChecked) }
    setTag(USER_LISTENER_TAG, l)
    setOnCheckedChangeListener(l)
}

private val USER_LISTENER_TAG = 0x7f0ff001
