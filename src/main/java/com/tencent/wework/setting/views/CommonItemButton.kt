package com.tencent.wework.setting.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text button of the settings' style: it takes taps only while enabled, and shows it is pressed while highlighted. */
class CommonItemButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setButtonState(enabled: Boolean, highlighted: Boolean) {
        isEnabled = enabled
        isPressed = highlighted
    }
}
