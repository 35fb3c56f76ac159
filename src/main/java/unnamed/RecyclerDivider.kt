/*
 * Draws a divider strip beside each child of a RecyclerView, before or after it along the list's
 * orientation as decorationPos chooses. getItemOffsets reserves dividerSize pixels on that side,
 * and onDraw picks drawVertical or drawHorizontal from the layout manager's orientation. Each draw
 * method first fills the whole strip with a background colour, then draws the divider over it,
 * inset by startMargin and endMargin, from dividerDrawable or else in dividerColor.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.layoutmanager.CellLinearLayoutManager
import com.tencent.wework.common.list.decoration.DecorationPos
import com.tencent.wework.common.utils.WwUtil

/**
 * backgroundColor is the only mutable option: null means read it from a child's background on the
 * first draw, and 0 means draw no background fill.
 */
open class RecyclerDivider(
    private val dividerColor: Int = WwUtil.getColorFallback(R.color.divider_line),
    private val dividerDrawable: Drawable? = null,
    private var backgroundColor: Int? = null,
    private val dividerSize: Int = WwUtil.getDimensionPixelSize3(R.dimen.divider_height),
    private val startMargin: Int = 0,
    private val endMargin: Int = 0,
    private val decorationPos: DecorationPos = DecorationPos.END
) : CellItemDecoration {
    /**
     * Shared by the fill and the divider; its colour is set again before each drawRect, so the
     * order of those steps decides how each rect is painted.
     */
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    open val tempRect = Rect()

    /**
     * Only the side named by decorationPos gets space; e.g. a vertical list with END and
     * dividerSize 2 sets outRect to (0, 0, 0, 2), two pixels below each item.
     */
    override fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView) {
        when (getOrientation2(recyclerView)) {
            RecyclerView.HORIZONTAL -> when (this.decorationPos) {
                DecorationPos.START -> outRect.set(dividerSize, 0, 0, 0)
                DecorationPos.END -> outRect.set(0, 0, dividerSize, 0)
            }

            RecyclerView.VERTICAL -> when (this.decorationPos) {
                DecorationPos.START -> outRect.set(0, dividerSize, 0, 0)
                DecorationPos.END -> outRect.set(0, 0, 0, dividerSize)
            }
        }
        tempRect.set(outRect)
    }

    /**
     * Any orientation but VERTICAL, including the 0 that getOrientation2 returns for other layout
     * managers, takes the horizontal path.
     */
    override fun onDraw(canvas: Canvas, childView: View, state: RecyclerView.State, recyclerView: RecyclerView) {
        if (getOrientation2(recyclerView) == RecyclerView.VERTICAL) {
            drawVertical(canvas, childView, recyclerView, state)
        } else {
            drawHorizontal(canvas, childView, recyclerView, state)
        }
    }

    /**
     * The strip lies outside the child's layout margin: with END, a child whose bottom is 200,
     * with bottomMargin 8 and dividerSize 2, gets the strip from 208 to 210. The fill spans the
     * child's full width, but the divider only spans left + startMargin to right - endMargin, so
     * the fill colour shows in the margins.
     */
    fun drawVertical(canvas: Canvas, childView: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val params = childView.layoutParams as RecyclerView.LayoutParams
        val left = childView.left
        val right = childView.right
        val insetLeft = childView.left + startMargin
        val insetRight = childView.right - endMargin
        val top: Int
        val bottom: Int
        when (decorationPos) {
            DecorationPos.START -> {
                bottom = childView.top - params.topMargin
                top = bottom - dividerSize
            }

            DecorationPos.END -> {
                top = childView.bottom + params.bottomMargin
                bottom = top + dividerSize
            }
        }
        // Resolved once: after this the field is non-null and is reused for every later child,
        // even children with another background.
        if (this.backgroundColor == null) {
            this.backgroundColor = getBackgroundColor(childView)
        }
        // Since the field is set by now, the fill is drawn only when the colour is non-zero; 0,
        // which getBackgroundColor gives when it reads no colour, skips it.
        if (this.backgroundColor == null || this.backgroundColor != 0) {
            dividerPaint.color = this.backgroundColor ?: 0
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
        // Drawn after the fill so it lies on top; a given drawable takes the place of
        // dividerColor.
        dividerDrawable?.let {
            it.setBounds(insetLeft, top, insetRight, bottom)
            it.draw(canvas)
        } ?: kotlin.run {
            dividerPaint.color = dividerColor
            canvas.drawRect(insetLeft.toFloat(), top.toFloat(), insetRight.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }

    /**
     * Mirror of drawVertical with x and y swapped: the strip sits left or right of the child
     * beyond its margin, and the two margins inset the divider from the child's top and bottom.
     */
    fun drawHorizontal(canvas: Canvas, childView: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val params = childView.layoutParams as RecyclerView.LayoutParams
        val top = childView.top
        val bottom = childView.bottom
        val insetTop = childView.top + startMargin
        val insetBottom = childView.bottom - endMargin
        val left: Int
        val right: Int
        when (decorationPos) {
            DecorationPos.START -> {
                right = childView.left - params.leftMargin
                left = right - dividerSize
            }

            DecorationPos.END -> {
                left = childView.right + params.rightMargin
                right = left + dividerSize
            }
        }
        if (this.backgroundColor == null) {
            this.backgroundColor = getBackgroundColor(childView)
        }
        if (this.backgroundColor == null || this.backgroundColor != 0) {
            dividerPaint.color = this.backgroundColor ?: 0
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
        dividerDrawable?.let {
            it.setBounds(left, insetTop, right, insetBottom)
            it.draw(canvas)
        } ?: kotlin.run {
            dividerPaint.color = dividerColor
            canvas.drawRect(left.toFloat(), insetTop.toFloat(), right.toFloat(), insetBottom.toFloat(), dividerPaint)
        }
    }

    /**
     * Returns 0 when no colour can be read; LayerDrawable and StateListDrawable recurse into one
     * child drawable, the StateListDrawable case taking the one for an empty state set.
     */
    fun getDrawableColor(drawable: Drawable): Int {
        return when(drawable) {
            is ColorDrawable -> {
                drawable.color
            }

            is GradientDrawable -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Available from API 24 and may be null; both null and older releases give 0.
                    drawable.color?.defaultColor ?: 0
                } else 0
            }

            is LayerDrawable -> {
                val layer: Drawable? = drawable.findDrawableByLayerId(-1) ?: drawable.findDrawableByLayerId(0)
                layer?.let { getDrawableColor(it) } ?: 0
            }

            is StateListDrawable -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Needs API 29; a negative index, meaning no match, gives 0.
                    drawable.findStateDrawableIndex(IntArray(0)).takeIf { it >= 0 }
                        ?.let { drawable.getStateDrawable(it) }
                        ?.let { getDrawableColor(it) } ?: 0
                } else 0
            }

            else -> {
                0
            }
        }
    }

    fun getBackgroundColor(view: View): Int {
        return view.background?.let { getDrawableColor(it) } ?: 0
    }

    /**
     * Gives the orientation of a LinearLayoutManager or CellLinearLayoutManager, and 0 for any
     * other layout manager or none.
     */
    fun getOrientation2(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.orientation
        } else if (layoutManager is CellLinearLayoutManager) {
            layoutManager.orientation
        } else 0
    }

    /**
     * backgroundColor takes part here and in hashCode, and a divider built with it null gets it
     * set on its first draw, so the result can differ before and after drawing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecyclerDivider) return false

        if (dividerColor != other.dividerColor) return false
        if (dividerDrawable != other.dividerDrawable) return false
        if (backgroundColor != other.backgroundColor) return false
        if (dividerSize != other.dividerSize) return false
        if (startMargin != other.startMargin) return false
        if (endMargin != other.endMargin) return false
        if (decorationPos != other.decorationPos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dividerColor
        result = 31 * result + (dividerDrawable?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor ?: 0)
        result = 31 * result + dividerSize
        result = 31 * result + startMargin
        result = 31 * result + endMargin
        result = 31 * result + decorationPos.hashCode()
        return result
    }

    companion object {
        /**
         * With dividerColor 0 the divider is painted fully transparent, so only the fill shows;
         * with the default bgColor 0 the fill is skipped too, leaving dividerSize pixels of blank
         * space after each item.
         */
        fun createEndWithBgColor(
            dividerSize: Int = WwUtil.dpToPx(10.0f),
            bgColor: Int = 0
        ): RecyclerDivider {
            return RecyclerDivider(
                dividerColor = 0,
                backgroundColor = bgColor,
                dividerSize = dividerSize,
                decorationPos = DecorationPos.END
            )
        }

        /**
         * Same as createEndWithBgColor, but the space goes before each item.
         */
        fun createStartWithBgColor(
            dividerSize: Int = WwUtil.dpToPx(10.0f),
            bgColor: Int = 0
        ): RecyclerDivider {
            return RecyclerDivider(
                dividerColor = 0,
                backgroundColor = bgColor,
                dividerSize = dividerSize,
                decorationPos = DecorationPos.START
            )
        }

        fun createStartWithMargins(
            startMargin: Int = 0,
            endMargin: Int = 0,
            dividerColor: Int = WwUtil.getColorFallback(R.color.divider_line)
        ): RecyclerDivider {
            return RecyclerDivider(
                dividerColor = dividerColor,
                startMargin = startMargin,
                endMargin = endMargin,
                decorationPos = DecorationPos.START

            )
        }

        /**
         * Like createStartWithMargins, but the divider follows each item.
         */
        fun createWithMargins(
            startMargin: Int = 0,
            endMargin: Int = 0,
            dividerColor: Int = WwUtil.getColorFallback(R.color.divider_line)
        ): RecyclerDivider {
            return RecyclerDivider(
                dividerColor = dividerColor,
                startMargin = startMargin,
                endMargin = endMargin
            )
        }

        /** A divider that starts startMargin in from the row's start. */
        fun create(startMargin: Int): RecyclerDivider {
            return createWithMargins(startMargin = startMargin)
        }

        /**
         * dividerSize 0 reserves no space and draws strips of zero thickness.
         */
        fun createDefault(): RecyclerDivider {
            return RecyclerDivider(dividerSize = 0)
        }

        /** A divider with its start and end margins in the given colour. */
        fun create(startMargin: Int, endMargin: Int, dividerColor: Int): RecyclerDivider =
            createWithMargins(startMargin, endMargin, dividerColor)

        fun withMargins(startMargin: Int, endMargin: Int, dividerColor: Int): RecyclerDivider =
            createWithMargins(startMargin, endMargin, dividerColor)

        /** A divider that starts startMargin in, the margin filled with the row's background colour. */
        fun withLeftMargin(startMargin: Int, bgColor: Int): RecyclerDivider =
            RecyclerDivider(startMargin = startMargin, backgroundColor = bgColor)

        fun withInsets(startMargin: Int, bgColor: Int): RecyclerDivider = withLeftMargin(startMargin, bgColor)
    }
}
