package unnamed

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.multitalk.model.BaseTalkModel

/** A tile size of the call's lists (dp). */
private val smallTile: Int get() = WwUtil.dpToPxInt(64f)

/** One row of count tiles of size, side by side from the left. */
private fun rowParams(count: Int, size: Int): Array<RelativeLayout.LayoutParams> =
    GridLayoutManager2.createGridParams(count, 1, 0, 0, size, size)

/** The floating window's list: up to maxSize small tiles in a row that scrolls sideways. */
class FloatLayoutManager(private val maxSize: Int, private val talkModel: BaseTalkModel) : BaseLayoutManager() {
    private var itemCount = 0

    override val type: Int
        get() = 1

    override fun getCellCount(count: Int): Int = minOf(count, maxSize)

    override fun setItemCount(count: Int) {
        itemCount = getCellCount(count)
    }

    override fun isFixedSize(): Boolean = true

    override fun getLayoutWidth(): Int = itemCount * smallTile

    override fun getLayoutHeight(): Int = smallTile

    override fun buildGridParams(parent: ViewGroup, count: Int, vids: LongArray): Array<out RelativeLayout.LayoutParams> =
        rowParams(count, smallTile)
}

/** One member over the whole layout; the others as small tiles down its right side. */
class SingleLayoutManager : BaseLayoutManager() {
    override val type: Int
        get() = 2

    override fun buildGridParams(parent: ViewGroup, count: Int, vids: LongArray): Array<out RelativeLayout.LayoutParams> {
        val params = createLayoutParams(count, smallTile, smallTile)
        if (count > 0) {
            params[0] = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        for (i in 1 until count) {
            params[i].addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params[i].topMargin = (i - 1) * smallTile
        }
        return params
    }
}

/**
 * A folding phone half opened: the first member fills the upper half (the main layout), the others float in a row
 * on the layer above it.
 */
class HoverLayoutManager : BaseLayoutManager() {
    override val type: Int
        get() = 3

    override fun hasForegroundLayer(): Boolean = true

    override fun getParentLayout(vid: Long, index: Int, main: ViewGroup, foreground: ViewGroup?): ViewGroup =
        if (index == 0 || foreground == null) main else foreground

    override fun buildGridParams(parent: ViewGroup, count: Int, vids: LongArray): Array<out RelativeLayout.LayoutParams> {
        val params = createLayoutParams(count, smallTile, smallTile)
        if (count > 0) {
            params[0] = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        for (i in 1 until count) {
            params[i].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params[i].leftMargin = (i - 1) * smallTile
        }
        return params
    }
}

/** A meeting's video: the members with video two by two in the measured layout (the long side across). */
class MeetingLayoutManager : BaseLayoutManager() {
    private var width = 0
    private var height = 0

    override val type: Int
        get() = 4

    override fun updateSize(width: Int, height: Int, bottomCtrlHeight: Int): Boolean {
        if (width <= 0 || height <= 0 || width == this.width && height == this.height) {
            return false
        }
        this.width = width
        this.height = height
        return true
    }

    override fun buildGridParams(parent: ViewGroup, count: Int, vids: LongArray): Array<out RelativeLayout.LayoutParams> {
        val w = if (width > 0) width else parent.measuredWidth
        val h = if (height > 0) height else parent.measuredHeight
        val columns = if (count <= 1) 1 else 2
        val rows = (count + columns - 1) / columns
        return GridLayoutManager2.createGridParams(columns, maxOf(rows, 1), 0, 0, w / columns, h / maxOf(rows, 1))
    }
}

/** A call's video with the meeting screens off: the grid of the call screen, as a video layout. */
class LegacyLayoutManager : GridLayoutManager2() {
    override val type: Int
        get() = 4
}

/** The document shown beside its members: up to maxSize small tiles down the right side. */
class DocLayoutManager(private val maxSize: Int) : BaseLayoutManager() {
    override val type: Int
        get() = 7

    override fun getCellCount(count: Int): Int = minOf(count, maxSize)

    override fun buildGridParams(parent: ViewGroup, count: Int, vids: LongArray): Array<out RelativeLayout.LayoutParams> {
        val params = createLayoutParams(count, smallTile, smallTile)
        for (i in 0 until count) {
            params[i].addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params[i].topMargin = i * smallTile
        }
        return params
    }
}
