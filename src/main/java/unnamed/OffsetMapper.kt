/*
 * Converts an offset both ways between raw and filtered positions; IDENTITY returns each offset
 * unchanged.
 */
package unnamed

interface OffsetMapper {

    fun mapForward(rawOffset: Int): Int

    fun mapBackward(filteredOffset: Int): Int

    companion object {
        /**
         * 恒等映射：偏移量一一对应。
         */
        val IDENTITY: OffsetMapper = object : OffsetMapper {
            override fun mapForward(rawOffset: Int): Int = rawOffset
            override fun mapBackward(filteredOffset: Int): Int = filteredOffset
        }
    }
}
