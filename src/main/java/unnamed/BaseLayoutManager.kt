package unnamed

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.multitalk.view.AvatarStyle
import com.tencent.wework.multitalk.view.AvatarStyles
import com.tencent.wework.multitalk.view.DefaultVideoLayoutCreator
import com.tencent.wework.multitalk.view.VideoFrameRenderer

/**
 * How the call screen's video layout places its members' tiles: the kind of layout (0 the grid, 1 the floating
 * list, 2 one member, 3 the hover layout, 4 a meeting, 5 the group list, 6 the shared document's list, 7 the
 * document with its members), how many cells a number of members takes, each cell's params, the layout's size,
 * and what makes a member's tile.
 */
abstract class BaseLayoutManager {
    /** The kind of layout. */
    open val type: Int
        get() = 0

    /** The cells that count members take (the grid rounds up to a whole grid). */
    open fun getCellCount(count: Int): Int = count

    /** The params of each of count cells, for the members of vids in that order. */
    abstract fun buildGridParams(parent: ViewGroup, count: Int, vids: LongArray): Array<out RelativeLayout.LayoutParams>

    /** The layout was measured at this size above a control bar this tall; true when the cells must be built again. */
    open fun updateSize(width: Int, height: Int, bottomCtrlHeight: Int): Boolean = false

    /** The layout keeps its size whatever its container measures. */
    open fun isFixedSize(): Boolean = false

    /** The members shown are now vids: true when the tiles must be built again though the members are the same. */
    open fun needsRebuild(vids: LongArray): Boolean = false

    /** The layout shows count members. */
    open fun setItemCount(count: Int) {
    }

    open fun getLayoutWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getLayoutHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /** What makes a member's tile. */
    open fun getItemFactory(): VideoFrameRenderer.VideoLayoutCreator = DefaultVideoLayoutCreator.getInstance()

    /** Some tiles of the layout float above the others (a layer of their own). */
    open fun hasForegroundLayer(): Boolean = false

    /** The layer the tile of vid at index goes to: the main layout unless the layout floats it. */
    open fun getParentLayout(vid: Long, index: Int, main: ViewGroup, foreground: ViewGroup?): ViewGroup = main

    /** Room the layout leaves above its cells. */
    open fun getExtraOffset(): Int = 0

    /** The layout knows its size and can place cells. */
    open fun isLayoutReady(): Boolean = true

    /** How the tiles draw their members' avatars. */
    open fun getAvatarStyleConfig(): AvatarStyle.Config = AvatarStyles.getDefault()

    /** count params of one size, with no rules yet. */
    fun createLayoutParams(count: Int, width: Int, height: Int): Array<RelativeLayout.LayoutParams> =
        Array(count) { RelativeLayout.LayoutParams(width, height) }

    override fun toString(): String = javaClass.simpleName + "(type=" + type + ")"

    companion object {
        /** The top margin of a lone tile. */
        @JvmField
        val defaultTopMargin: Int = WwUtil.dip2px(48f)
    }
}
