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

        /** The engine's UTF-8 bytes as text ("" for none). */
        @JvmStatic
        fun getDisplayText(bytes: ByteArray?): String = Utf8StringUtil.newUTF8String(bytes)
    }
}
