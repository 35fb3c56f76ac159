package unnamed

/**
 * One emotion of a comment's reaction row: its key (the emoji), how many reacted with it, and
 * whether the current user did.
 */
data class EmotionItemData(
    val key: String,
    var count: Int,
    var selected: Boolean = false
)
