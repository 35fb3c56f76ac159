/*
 * Styles itself in init, which runs for both generated constructors, so XML-inflated and code-made
 * buttons look the same; labels keep their own letter case.
 */
package com.tencent.wework.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button

/** The app's main action button: white text on blue. */
class CommonBlueButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {
    init {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#2F7DCD"))
        gravity = Gravity.CENTER
        isAllCaps = false
    }
}
