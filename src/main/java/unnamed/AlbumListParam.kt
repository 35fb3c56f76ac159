package unnamed

/**
 * A page request of the product album list: the albums of a type, a page of them from startIndex
 * (the first page syncs first), or, with a keyword, a search of them.
 */
class AlbumListParam(
    private val albumType: Int,
    private val startIndex: Int = 0,
    private val count: Int = 20,
    private val sortType: Int = 0,
    private val keyword: String = "",
) {
    fun isSearch(): Boolean = keyword.isNotEmpty()
    fun keyword(): String = keyword
    fun albumType(): Int = albumType
    fun needSync(): Boolean = startIndex == 0
    fun startIndex(): Int = startIndex
    fun count(): Int = count
    fun sortType(): Int = sortType
}
