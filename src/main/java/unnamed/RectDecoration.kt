package unnamed

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/** Plain room around a row: the sides of [rect]. */
open class RectDecoration(val rect: Rect) : ItemDecoration {
    override fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView) {
        outRect.set(rect)
    }

    override fun equals(other: Any?): Boolean = other is RectDecoration && other.rect == rect

    override fun hashCode(): Int = rect.hashCode()
}
