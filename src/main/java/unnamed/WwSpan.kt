package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Text built piece by piece, each appended piece under its own span. */
class WwSpan(text: CharSequence) : SpannableStringBuilder(text) {
    /** Appends text under span; an empty text (an image span's place) is one space wide. */
    fun append(text: CharSequence, span: Any): WwSpan {
        val piece = if (text.isEmpty()) " " else text
        val start = length
        super.append(piece)
        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
