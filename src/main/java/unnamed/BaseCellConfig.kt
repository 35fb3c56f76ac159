/*
 * Holds optional size, spacing, background and click settings for a RecyclerView and puts each one
 * that is set onto it in attach; a null setting leaves the view's own value alone. setSpanCount is
 * an empty hook that applySpanCount calls, for subclasses that lay cells out in spans.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Settings of a list view inside a row (size, room, background, click), put on it by [attach]. */
open class BaseCellConfig(
    val width: Int? = null,
    val height: Int? = null,
    val padding: Rect? = null,
    val margin: Rect? = null,
    val bgColor: Int? = null,
    val minWidth: Int? = null,
    val minHeight: Int? = null,
    val onClickListener: View.OnClickListener? = null,
) {
    open fun attach(target: RecyclerView) {
        // Width, height and margins apply only when the view already has layout params; assigning
        // lp back makes the view use them.
        target.layoutParams?.let { lp ->
            width?.let { lp.width = it }
            height?.let { lp.height = it }
            if (margin != null && lp is ViewGroup.MarginLayoutParams) {
                lp.setMargins(margin.left, margin.top, margin.right, margin.bottom)
            }
            target.layoutParams = lp
        }
        padding?.let { target.setPadding(it.left, it.top, it.right, it.bottom) }
        bgColor?.let { target.setBackgroundColor(it) }
        minWidth?.let { target.minimumWidth = it }
        minHeight?.let { target.minimumHeight = it }
        onClickListener?.let { target.setOnClickListener(it) }
    }

    open fun setSpanCount(newCount: Int) {
    }

    fun applySpanCount(spanCount: Int) {
        setSpanCount(spanCount)
    }
}
