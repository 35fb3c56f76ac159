/*
 * Reserves room above or below a RecyclerView item and paints a lazily built view there.
 * getItemOffsets builds and measures the view once, sets the top or bottom offset to its measured
 * height and copies the offsets into decorationRect. drawView lays the view out at its measured
 * size and paints it translated to the item's edge. drawView draws nothing until getItemOffsets
 * has created the view.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.decoration.DecorationPos

open class ViewItemDecoration<VIEW : View?>(
    private val viewInit: (parent: RecyclerView) -> VIEW,
    private val decorationPos: DecorationPos,
    private val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    private val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
) : ItemDecoration {
    open var view: VIEW? = null

    open val decorationRect: Rect = Rect()

    override fun getItemOffsets(outRect: Rect, parent: RecyclerView) {
        // The decoration view is created and measured lazily on first layout
        if (view == null) {
            view = viewInit(parent)
            // WRAP_CONTENT width is capped at the parent's inner width: 1080 wide with 32 padding
            // each side gives AT_MOST 1016.
            val widthSpec = if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                makeMeasureSpec(
                    parent.width - parent.paddingLeft - parent.paddingRight,
                    MeasureSpec.AT_MOST
                )
            } else {
                makeMeasureSpec(width, MeasureSpec.EXACTLY)
            }
            // WRAP_CONTENT height is measured UNSPECIFIED so the view takes its natural height.
            val heightSpec = if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            } else {
                makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
            view?.measure(widthSpec, heightSpec)
        }
        // Shadows the height parameter; 0 while the view is null, so no space is reserved.
        val height = view?.measuredHeight ?: 0
        when (decorationPos) {
            // Indexed set is Rect.set(left, top, right, bottom): a 48 px view gives top 48 for
            // START or bottom 48 for END.
            DecorationPos.START -> outRect[0, height, 0] = 0
            DecorationPos.END -> outRect[0, 0, 0] = height
        }
        decorationRect.set(outRect)
    }

    override fun drawView(c: Canvas, view: View, state: RecyclerView.State, parent: RecyclerView) {
        this.view?.let { iew ->
            val transitionX: Float = parent.paddingLeft.toFloat()
            // START ends the view at the item's top edge, END starts it at the item's bottom;
            // horizontally it sits at the parent's left padding.
            val transitionY = when (decorationPos) {
                DecorationPos.START -> view.top - iew.measuredHeight
                DecorationPos.END -> view.bottom
            }.toFloat()
            iew.layout(0, 0, iew.measuredWidth, iew.measuredHeight)
            c.save()
            c.translate(transitionX, transitionY)
            iew.draw(c)
            c.restore()
        }
    }

    override fun draw(c: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.draw(c, view, parent, state)
    }
}
