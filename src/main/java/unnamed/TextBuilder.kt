/*
 * Turns input text into a layout result. The default builder keeps the text unchanged and maps
 * offsets one-to-one.
 */
package unnamed

interface TextBuilder {
    fun buildText(text: TextInput): TextLayoutResult

    companion object {
        val default: TextBuilder
            get() = DEFAULT

        private val DEFAULT = object : TextBuilder {
            override fun buildText(text: TextInput): TextLayoutResult =
                TextLayoutResult(text, OffsetMapper.IDENTITY)
        }
    }
}
