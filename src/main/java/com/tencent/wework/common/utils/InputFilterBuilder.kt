package com.tencent.wework.common.utils

import android.text.InputFilter

/**
 * Builds an input filter that caps the text's length; the listener hears code 1 when typed input is cut to
 * fit, and 2 when pasted input is.
 */
class InputFilterBuilder private constructor(private val listener: (Int) -> Unit) {
    private var maxLength = Int.MAX_VALUE

    fun maxLength(length: Int): InputFilterBuilder {
        maxLength = length
        return this
    }

    fun build(): InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        val keep = maxLength - (dest.length - (dend - dstart))
        when {
            keep >= end - start -> null
            else -> {
                listener(if (end - start == 1) 1 else 2)
                if (keep <= 0) "" else source.subSequence(start, start + keep - if (Character.isHighSurrogate(source[start + keep - 1])) 1 else 0)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(listener: (Int) -> Unit): InputFilterBuilder = InputFilterBuilder(listener)
    }
}
