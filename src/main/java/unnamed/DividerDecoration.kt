/*
 * Reserves space on one side of each RecyclerView child and paints a divider strip centred on that
 * edge. getItemOffsets sets the gap from dividerOffset and records it in bounds. onDraw hands each
 * child to drawDivider, which works out the strip from dividerSize and margin. It may first fill a
 * band in the child's own background colour, then paints dividerDrawable or a dividerColor
 * rectangle. Every setting comes from the constructor except bgColor, which drawDivider fills in
 * on first use.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.data.isZero
import com.tencent.wework.common.list.decoration.GridDecorationPos

open class DividerDecoration(
    private val dividerSize: Int = 0,
    private val dividerColor: Int = 0,
    private val dividerDrawable: Drawable? = null,
    private var bgColor: Int? = null,
    private val margin: Rect = Rect(),
    // 如果不配置 OffsetSize 的话默认等于分割线的宽度
    private val dividerOffset: Int = dividerSize,
    // 分割线的位置
    private val decorationPos: GridDecorationPos = GridDecorationPos.BOTTOM
) : ItemDecoration {

    /**
     * Shared by the background band and the colour divider; drawDivider sets its colour right
     * before each drawRect that uses it.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The offsets last assigned in [getItemOffsets].
     */
    private val bounds: Rect = Rect()

    /**
     * @return the offsets last assigned in [getItemOffsets].
     */
    open fun getBounds(): Rect {
        return bounds
    }

    /**
     * Only the side named by decorationPos gets dividerOffset and the other three are zeroed, e.g.
     * BOTTOM with dividerOffset 4 yields (0, 0, 0, 4). The copy into bounds is overwritten for
     * every child, so getBounds reflects only the last call.
     */
    override fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView) {
        when (decorationPos) {
            GridDecorationPos.LEFT -> {
                outRect.set(dividerOffset, 0, 0, 0)
            }

            GridDecorationPos.TOP -> {
                outRect.set(0, dividerOffset, 0, 0)
            }

            GridDecorationPos.RIGHT -> {
                outRect.set(0, 0, dividerOffset, 0)
            }

            GridDecorationPos.BOTTOM -> {
                outRect.set(0, 0, 0, dividerOffset)
            }
        }
        // Keep the assigned offsets for getBounds().
        getBounds().set(outRect)
    }

    override fun onDraw(canvas: Canvas, childView: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        drawDivider(canvas, childView, recyclerView, state)
    }

    /**
     * Draws nothing; all painting goes through onDraw.
     */
    override fun onDrawOver(canvas: Canvas, childView: View, state: RecyclerView.State, recyclerView: RecyclerView) {}

    /**
     * 绘制分割线
     */
    fun drawDivider(c: Canvas, childView: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        // The strip is centred on the chosen edge, half of dividerSize on each side, and inset
        // along that edge by the matching margin sides; the other two sides are ignored. Example:
        // BOTTOM, child left 0, right 200, bottom 100, dividerSize 4, margin left 16 gives (16,
        // 98, 200, 102).
        val left: Float
        val top: Float
        val right: Float
        val bottom: Float
        when (decorationPos) {
            GridDecorationPos.LEFT -> {
                left = childView.left - dividerSize / 2f
                top = childView.top + margin.top.toFloat()
                right = childView.left + dividerSize / 2f
                bottom = childView.bottom - margin.bottom.toFloat()
            }

            GridDecorationPos.TOP -> {
                left = childView.left + margin.left.toFloat()
                top = childView.top - dividerSize / 2f
                right = childView.right - margin.right.toFloat()
                bottom = childView.top + dividerSize / 2f
            }

            GridDecorationPos.RIGHT -> {
                left = childView.right - dividerSize / 2f
                top = childView.top + margin.top.toFloat()
                right = childView.right + dividerSize / 2f
                bottom = childView.bottom - margin.bottom.toFloat()
            }

            GridDecorationPos.BOTTOM -> {
                left = childView.left + margin.left.toFloat()
                top = childView.bottom - dividerSize / 2f
                right = childView.right - margin.right.toFloat()
                bottom = childView.bottom + dividerSize / 2f
            }

        }
        // 先绘制背景色，再绘制分割线
        if (!isZero(margin)) {
            // Resolved from whichever child is drawn first and kept for every later child;
            // getViewBackgroundColor returns a non-null Int, so a result of 0 is kept too and not
            // retried.
            if (bgColor == null) {
                bgColor = getViewBackgroundColor(childView)
            }
            if (bgColor != 0) {
                paint.color = bgColor ?: 0
                // The band has the strip's thickness but runs the child's full length, so the
                // margin gaps show the background colour while the divider covers the middle; in
                // the example above it spans (0, 98, 200, 102).
                val alongWidth = decorationPos == GridDecorationPos.TOP || decorationPos == GridDecorationPos.BOTTOM
                c.drawRect(
                    if (alongWidth) childView.left.toFloat() else left,
                    if (alongWidth) top else childView.top.toFloat(),
                    if (alongWidth) childView.right.toFloat() else right,
                    if (alongWidth) bottom else childView.bottom.toFloat(),
                    paint
                )
            }
        }
        // A drawable takes precedence over dividerColor, and its bounds are the float strip
        // truncated by toInt, so dividerSize 3 at bottom 100 gives 98 to 101. With no drawable and
        // dividerColor 0 nothing is painted, though the gap is still reserved.
        if (dividerDrawable != null) {
            dividerDrawable.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
            dividerDrawable.draw(c)
        } else if (dividerColor != 0) {
            paint.color = dividerColor
            c.drawRect(left, top, right, bottom, paint)
        }
    }

    /**
     * Returns 0 when the view has no background or getDrawableColor reads no colour from it.
     */
    fun getViewBackgroundColor(view: View): Int {
        return view.background?.run {
            getDrawableColor(this)
        } ?: 0
    }

    /**
     * Compares all seven constructor properties, dividerDrawable through its own equals and margin
     * by its four coordinates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DividerDecoration) {
            return false
        }

        if (dividerSize != other.dividerSize) {
            return false
        }
        if (dividerColor != other.dividerColor) {
            return false
        }
        if (dividerDrawable != other.dividerDrawable) {
            return false
        }
        if (bgColor != other.bgColor) {
            return false
        }
        if (margin != other.margin) {
            return false
        }
        if (dividerOffset != other.dividerOffset) {
            return false
        }
        if (decorationPos != other.decorationPos) {
            return false
        }
        return true
    }

    /**
     * ColorDrawable gives its colour directly, GradientDrawable the default colour of its colour
     * list on API 24 and up, LayerDrawable its layer with id -1, else id 0, and StateListDrawable,
     * on API 29 and up, the entry for an empty state set. Nested drawables recurse; other types or
     * older APIs yield 0.
     */
    private fun getDrawableColor(pDrawable: Drawable): Int {
        if (pDrawable is ColorDrawable) {
            return pDrawable.color
        } else if (pDrawable is GradientDrawable) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pDrawable.color?.defaultColor ?: 0
            } else {
                0
            }
        } else if (pDrawable is LayerDrawable) {
            return pDrawable.findDrawableByLayerId(-1)?.let { getDrawableColor(it) } ?:
                pDrawable.findDrawableByLayerId(0)?.let { getDrawableColor(it) } ?: 0
        } else if (pDrawable is StateListDrawable) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val stateDrawableIndex =
                    pDrawable.findStateDrawableIndex(intArrayOf())
                pDrawable.getStateDrawable(stateDrawableIndex)?.let { getDrawableColor(it) } ?: 0
            } else {
                0
            }
        }
        return 0
    }

    /**
     * Uses the same fields as equals, so equal instances hash alike; a null bgColor contributes 0,
     * like a bgColor of 0.
     */
    override fun hashCode(): Int {
        var result = dividerSize
        result = 31 * result + dividerColor
        result = 31 * result + (dividerDrawable?.hashCode() ?: 0)
        result = 31 * result + (bgColor ?: 0)
        result = 31 * result + margin.hashCode()
        result = 31 * result + dividerOffset
        result = 31 * result + decorationPos.hashCode()
        return result
    }

    /**
     * createBottom and createTop set only the size, leaving dividerColor 0 and no drawable, so
     * they reserve a gap but paint no divider strip; createEmpty also reserves nothing.
     * sectionStart and sectionEnd paint style.color.
     */
    companion object Factory {

        fun createEmpty(): DividerDecoration {
            return DividerDecoration(dividerSize = 0)
        }

        fun createBottom(dividerSize: Int): DividerDecoration {
            return DividerDecoration(
                dividerSize = dividerSize,
                decorationPos = GridDecorationPos.BOTTOM
            )
        }

        fun createTop(dividerSize: Int): DividerDecoration {
            return DividerDecoration(
                dividerSize = dividerSize,
                decorationPos = GridDecorationPos.TOP
            )
        }

        /** The gap above the first row of a section. */
        fun sectionStart(style: DividerStyle): DividerDecoration {
            return DividerDecoration(dividerSize = style.size, dividerColor = style.color, decorationPos = GridDecorationPos.TOP)
        }

        /** The gap below the last row of a section. */
        fun sectionEnd(style: DividerStyle): DividerDecoration {
            return DividerDecoration(dividerSize = style.size, dividerColor = style.color, decorationPos = GridDecorationPos.BOTTOM)
        }

    }

}
