package com.tencent.wework.common.selectable

import android.text.Selection
import android.text.Spannable
import android.widget.TextView
import java.lang.ref.WeakReference

/** The text view whose text the user is selecting in a message row (one at a time). */
class SelectableTextNewHelper(textView: TextView) {
    private val textRef = WeakReference(textView)

    init {
        current = this
    }

    /** Drops the selection of the text view. */
    fun clearSelection() {
        val text = textRef.get()?.text
        if (text is Spannable) {
            Selection.removeSelection(text)
        }
        if (current === this) {
            current = null
        }
    }

    companion object {
        private var current: SelectableTextNewHelper? = null

        /** The helper of the row selected now; null when nothing is selected. */
        fun getInstance(): SelectableTextNewHelper? = current
    }
}
