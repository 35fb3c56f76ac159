package unnamed

/**
 * One page request of the group welcome messages: [count] of them from the cursor [start] ("0" the first page);
 * nothing is loaded once the list said it has no more.
 */
class ItemModel(private val cursor: String = "0", private val limit: Int = 50, private val more: Boolean = true) {
    fun canLoad(): Boolean = more

    fun start(): String = cursor

    fun count(): Int = limit
}
