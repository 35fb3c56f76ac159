package unnamed

/**
 * The order in which a video grid shows its tiles: the own tile (selfIndex, -1 for none) first,
 * then the others in their order. With needFillLastPage a last page that is not full takes the
 * tiles before it again, so that every page shows videosPerPage tiles.
 */
object TileIndexMapper {
    fun map(tileCount: Int, selfIndex: Int, videosPerPage: Int, needFillLastPage: Boolean): IntArray {
        val order = ArrayList<Int>(tileCount)
        if (selfIndex in 0 until tileCount) order.add(selfIndex)
        for (i in 0 until tileCount) if (i != selfIndex) order.add(i)
        val rest = if (videosPerPage > 0) tileCount % videosPerPage else 0
        if (!needFillLastPage || tileCount <= videosPerPage || rest == 0) return order.toIntArray()
        val lastPageStart = tileCount - videosPerPage
        return (order.subList(0, tileCount - rest) + order.subList(lastPageStart, tileCount)).toIntArray()
    }
}
