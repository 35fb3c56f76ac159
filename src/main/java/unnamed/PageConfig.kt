package unnamed

/** How many customer groups one page of the group lists asks for. */
object PageConfig {
    private const val PAGE_SIZE = 20

    @JvmStatic
    fun getPageSize(): Int = PAGE_SIZE
}
