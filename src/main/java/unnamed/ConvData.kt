package unnamed

import com.tencent.tccsync.PinYinMatch

/**
 * One chat row of the mass-message target list: the conversation, its section head ("" for none), and
 * whether it ends its section; its name's pinyin and index letter (the first letter, or "*" and the first
 * character when that is no letter) order the rows by name.
 */
class ConvData(val conversation: ConversationItem2?) {
    var header: String = ""
    var isLastInSection: Boolean = false

    val title: String get() = conversation?.displayName ?: ""
    val isNoName: Boolean get() = title.isEmpty()
    val sortName: String get() = (PinYinMatch.getPinyin(title) ?: title).uppercase()
    val indexLetter: String
        get() {
            val first = sortName.firstOrNull() ?: return ""
            return if (first in 'A'..'Z') first.toString() else "*$first"
        }
}
