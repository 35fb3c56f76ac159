package unnamed

import com.tencent.qqmail.model.qmdomain.Mail

private const val ABSTRACT_LEAD = 10
private const val ABSTRACT_LENGTH = 100

/**
 * A short plain-text piece of the mail's body for a search row: from a little before the first
 * keyword found (case-insensitive), else from the start. Empty when the mail has no body.
 */
fun Mail.buildSearchAbstract(keywords: Array<String>?): String {
    val body = content?.body ?: return ""
    val text = body.replace(Regex("<[^>]*>"), " ").replace("&nbsp;", " ").replace(Regex("\\s+"), " ").trim()
    var start = 0
    keywords?.filter { it.isNotEmpty() }?.forEach { keyword ->
        val at = text.indexOf(keyword, ignoreCase = true)
        if (at >= 0) {
            start = maxOf(0, at - ABSTRACT_LEAD)
            return text.substring(start, minOf(text.length, start + ABSTRACT_LENGTH))
        }
    }
    return text.substring(start, minOf(text.length, ABSTRACT_LENGTH))
}

/** The sender's address and the name to show for it: the name when the mail gives one, else the address. */
fun Mail.getDisplaySender(): Pair<String, String> {
    val from = information?.from ?: return Pair("", "")
    val name = from.name
    return Pair(from.address, if (name.isNullOrEmpty()) from.address else name)
}
