package com.tencent.wework.multitalk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A pressable row or button of the call screens: a LinearLayout that dims itself when disabled
 * (unless told not to) and shows its selected state through its children.
 */
open class ClickStyleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var disabledUseAlpha = true

    init {
        isClickable = true
    }

    /** Whether a disabled layout is drawn half transparent. */
    fun setDisabledUseAlpha(use: Boolean) {
        disabledUseAlpha = use
        alpha = if (!isEnabled && disabledUseAlpha) 0.5f else 1f
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (!enabled && disabledUseAlpha) 0.5f else 1f
    }

    /** Enables or disables the layout with all its children. */
    fun setGroupEnabled(enabled: Boolean) {
        isEnabled = enabled
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = enabled
        }
    }
}
