/*
 * Presents header items followed by tiles as one read-only list. Tile positions are remapped
 * through an index array that TileIndexMapper builds from the tile count, selfIndex, page size and
 * fill flag. get sends each index to the header list or, through that map, to the tile list, and
 * iteration is built on get. Mutation, search, equality and hashing throw
 * UnsupportedOperationException. calculateDiff chooses its diff callback by whether the new list
 * shares this tile list instance and selfIndex.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import java.util.Locale

class TileGridList<T>(
    val headerList: List<T>,
    val tileList: List<T>,
    val selfIndex: Int,
    val videosPerPage: Int,
    val needFillLastPage: Boolean
) : MutableList<T> {
    val headerSize = headerList.size
    /**
     * Computed once at construction. Its length, not tileList.size, sets how many tile positions
     * the list exposes, and each entry is an index into tileList.
     */
    private val tileIndexMap: IntArray =
        TileIndexMapper.map(tileList.size, selfIndex, videosPerPage, needFillLastPage)
    val mappedTileCount: Int
        get() = tileIndexMap.size
    /**
     * Size is fixed at construction from headerSize and the map length.
     */
    private val totalSize: Int = headerSize + mappedTileCount
    override fun add(element: T): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun addAll(elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    fun calculateDiff(
        newList: TileGridList<T>,
        callback: BaseBindableAdapter.DiffCallback<T>
    ): DiffUtil.DiffResult {
        // Only the same tileList instance plus an equal selfIndex selects TileGridDiffCallback;
        // any other change uses the position-based callback. Both run without move detection.
        return if (tileList === newList.tileList && selfIndex == newList.selfIndex) {
            DiffUtil.calculateDiff(TileGridDiffCallback(callback, this, newList), false)
        } else {
            DiffUtil.calculateDiff(TileGridPositionDiffCallback(callback, this, newList), false)
        }
    }

    override fun get(index: Int): T {
        // Example: with 2 headers and 5 mapped tiles, size is 7, and index 7 or -1 throws with the
        // toString text in the message.
        if (index !in 0 until size) {
            throw ArrayIndexOutOfBoundsException(
                "$index not in [0, $size), $this"
            )
        }
        // In the same example, index 1 returns headerList[1], and index 4 looks up tileIndexMap[2]
        // and returns that tile.
        return if (index in headerList.indices) {
            headerList[index]
        } else {
            val tileIndex = index - headerList.size
            tileList[tileIndexMap[tileIndex]]
        }
    }

    override fun listIterator(): MutableListIterator<T> {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun removeAt(index: Int): T {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun add(index: Int, element: T) {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun remove(element: T): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun clear() {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun contains(element: T): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override val size: Int
        get() = totalSize

    override fun equals(other: Any?): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * A shorter form than toString: it leaves out videosPerPage and gives only the header count,
     * not the header contents.
     */
    fun toDebugString() = String.format(
        Locale.ROOT,
        "selfIndex=%d tileCount=%d headerSize=%d",
        selfIndex, tileList.size, headerList.size
    )

    override fun hashCode(): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun indexOf(element: T): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun isEmpty(): Boolean {
        return size == 0
    }

    override fun iterator(): MutableIterator<T> {
        return TileGridIterator(this)
    }

    override fun lastIndexOf(element: T): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun set(index: Int, element: T): T {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun toString(): String {
        return String.format(
            Locale.ROOT,
            "selfIndex=%d videosPerPage=%d tileCount=%d %s",
            selfIndex,
            videosPerPage,
            tileList.size,
            headerList.toString()
        )
    }

    /**
     * Walks positions 0 until size through get. Calling next past the end fails the check with
     * IllegalStateException.
     */
    class TileGridIterator<T>(private val list: TileGridList<T>) : MutableIterator<T> {
        private var position = 0
        override fun next(): T {
            check(position in 0 until list.size)
            val v = list[position]
            position++
            return v
        }

        override fun hasNext(): Boolean {
            return position < list.size
        }

        override fun remove() {
            throw UnsupportedOperationException("Not yet implemented")
        }

    }
}
