package com.tencent.qqmail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text with file names set between a lead and a tail; the names are joined by "、" (or shown one a line). */
class AttachNamesHandlerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun setText(prefix: String, names: Array<String>, suffix: String, oneALine: Boolean) {
        text = prefix + names.joinToString(if (oneALine) "\n" else "、") + suffix
    }
}
