package com.tencent.wework.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A horizontal row whose children share its width by their weights. */
open class WeightHLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
