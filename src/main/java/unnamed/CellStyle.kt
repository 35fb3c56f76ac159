package unnamed

import com.tencent.wework.common.utils.WwUtil

/**
 * How a row is decorated: its divider, its own decoration and any added ones. Each change bumps a
 * version, so the list can tell which rows need their decorations measured again.
 */
open class CellStyle() {
    /** The section the row belongs to (-1 none). */
    private var section = -1
    open val sectionId: Int get() = section

    /** A row of a section, inset by [horizontalMargin] on both sides with [verticalMargin] above and below. */
    constructor(sectionId: Int, horizontalMargin: Int, verticalMargin: Int) : this() {
        section = sectionId
        addDecoration(MarginDecoration(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin))
    }

    /** The room around the row (its own decoration). */
    fun setMarginFill(decoration: ItemDecoration) {
        setItemDecoration(decoration)
    }

    var divider: ItemDecoration? = null
        private set
    var itemDecoration: ItemDecoration? = null
        private set
    private val added = mutableListOf<ItemDecoration>()
    private var version = 0
    private var appliedVersion = -1

    fun setDivider(divider: ItemDecoration?) {
        this.divider = divider
        version++
    }

    fun setItemDecoration(decoration: ItemDecoration?) {
        this.itemDecoration = decoration
        version++
    }

    fun addDecoration(decoration: ItemDecoration) {
        added.add(decoration)
        version++
    }

    /** The decorations in drawing order: the row's own, the added ones, then the divider. */
    val decorations: List<ItemDecoration>
        get() = listOfNotNull(itemDecoration) + added + listOfNotNull(divider)

    /** The list measured these decorations (their offsets are in place). */
    fun markApplied() {
        appliedVersion = version
    }

    fun isDecorationChanged(cell: ListCell<*>): Boolean = appliedVersion != -1 && appliedVersion != version
}

/** How a row is drawn apart from others: inside [containerMargin], grouped by [sectionId]. */
open class SpacedCellStyle(
    val containerMargin: Int = 0,
    override val sectionId: Int = -1,
    val dividerStyle: DividerStyle = DividerStyle()
) : CellStyle()

/** Rows drawn as rounded sections inset from the list edges. */
open class RoundSectionCellStyle(sectionId: Int = -1) :
    SpacedCellStyle(WwUtil.dpToPx(16f), sectionId, DividerStyle(WwUtil.dpToPx(8f), 0))

/** The gap before and after a section: its size and colour. */
data class DividerStyle(val size: Int = 0, val color: Int = 0)
