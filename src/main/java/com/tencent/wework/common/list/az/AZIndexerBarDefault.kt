/*
 * Draws its labels in rows of equal height and maps a touch's height on the bar to the row under
 * it, so a press or a drag reports the label being touched. Drawing and touch split the height the
 * same way.
 */
package com.tencent.wework.common.list.az

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tencent.wework.common.utils.dpToPx

/** The A-Z bar beside a list: its indexes top to bottom; touching one hands it to [onIndexSelected]. */
class AZIndexerBarDefault @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var indexes: Array<String> = arrayOf()
        set(value) {
            field = value
            invalidate()
        }

    var onIndexSelected: ((String) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = dpToPx(11).toFloat()
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (indexes.isEmpty()) return
        // Each label's baseline is the middle of its row plus half the text size.
        val rowHeight = height.toFloat() / indexes.size
        indexes.forEachIndexed { i, index ->
            canvas.drawText(index, width / 2f, rowHeight * i + (rowHeight + paint.textSize) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (indexes.isEmpty() || height == 0) return false
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            // The touch is scaled to a row. With 26 indexes on a 520-pixel bar, y = 130 gives 130
            // * 26 / 520 = 6.5, which is row 6. A drag above or below the bar is clamped to the
            // first or last row.
            val row = (event.y * indexes.size / height).toInt().coerceIn(0, indexes.size - 1)
            onIndexSelected?.invoke(indexes[row])
        }
        // Returning true for the down event keeps the moves of the same gesture coming to this
        // view.
        return true
    }
}
