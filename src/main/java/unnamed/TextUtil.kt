package unnamed

/** Text checks. */
class TextUtil {
    companion object {
        /** True for null or a text of length 0. */
        @JvmStatic
        fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

        /** The line separator that texts typed on the device carry. */
        @JvmStatic
        fun lineBreak(): String = "\n"

        /** The text after its prefix, the prefix in the colour (at the size relative to the text). */
        @JvmStatic
        fun formatColoredPrefix(text: CharSequence?, prefix: String, color: Int, relativeSize: Float): CharSequence {
            val out = android.text.SpannableStringBuilder(prefix).append(text ?: "")
            if (prefix.isNotEmpty()) {
                out.setSpan(android.text.style.ForegroundColorSpan(color), 0, prefix.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                out.setSpan(android.text.style.RelativeSizeSpan(relativeSize), 0, prefix.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return out
        }

        /** The engine's UTF-8 bytes as text ("" for none). */
        @JvmStatic
        fun getDisplayText(bytes: ByteArray?): String = Utf8StringUtil.newUTF8String(bytes)

        /** The engine's UTF-8 bytes as text (as getDisplayText). */
        @JvmStatic
        fun newUTF8String(bytes: ByteArray?): String = Utf8StringUtil.newUTF8String(bytes)

        /** The two texts are the same (two nulls are). */
        @JvmStatic
        fun isEqual(a: String?, b: String?): Boolean = a == b
    }
}
