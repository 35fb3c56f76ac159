package unnamed

/** The index letter of a name's pinyin: its first letter in upper case, or "#" when it starts with no letter. */
object PinyinHelper {
    @JvmStatic
    fun getFirstLetter(pinyin: String?): String {
        val first = pinyin?.trim()?.firstOrNull()?.uppercaseChar() ?: return "#"
        return if (first in 'A'..'Z') first.toString() else "#"
    }
}
