package unnamed

import com.tencent.wework.common.utils.WwUtil
import java.io.IOException

/**
 * The emoji the loader draws from pictures: the texts of each picture page, read from assets/emoji/pages.txt
 * (a line a page, the texts separated by spaces; data[page][index] is drawn by assets/emoji/<page>_<index>.png),
 * and what is derived from them. No pages ship with the app: then there are none.
 */
object EmojiconData {
    /** Text emoji drawn from a drawable resource instead of a picture page. */
    class TextEmoji(val resId: Int)

    @JvmStatic
    val data: Array<Array<String>> by lazy { readPages() }

    /** A page text spelt without its U+FE0F (as the loader builds keys) to the page's spelling. */
    @JvmStatic
    val codeAliases: Map<CharSequence, CharSequence> by lazy {
        val aliases = HashMap<CharSequence, CharSequence>()
        for (page in data) {
            for (text in page) {
                if (text.indexOf('\uFE0F') >= 0) {
                    aliases[text.replace("\uFE0F", "")] = text
                }
            }
        }
        aliases
    }

    /** Emoji drawn from resources, by text (none are registered in this build). */
    @JvmStatic
    val textEmojis: Map<String, TextEmoji> = HashMap()

    /** Non-ASCII characters outside the surrogate range that start a page text: an emoji on their own (e.g. U+263A). */
    @JvmStatic
    val sequenceChars: Map<Char, Boolean> by lazy {
        val chars = HashMap<Char, Boolean>()
        for (page in data) {
            for (text in page) {
                if (text.isNotEmpty() && text[0].code >= 0x80 && !Character.isSurrogate(text[0])) {
                    chars[text[0]] = true
                }
            }
        }
        chars
    }

    private fun readPages(): Array<Array<String>> {
        return try {
            WwUtil.appContext.assets.open("emoji/pages.txt").bufferedReader().useLines { lines ->
                lines.map { line -> line.split(' ').filter { it.isNotEmpty() }.toTypedArray() }.toList().toTypedArray()
            }
        } catch (e: IOException) {
            WwLog.logDebug("EmojiconData", "no emoji pages", e.message)
            arrayOf()
        }
    }
}
