/*
 * Clips the children of a RelativeLayout to a rounded rectangle, each corner with its own radius;
 * each dispatchDraw rebuilds the clip path from the current size and the radii setCorners last
 * stored.
 */
package com.tencent.wework.uitest

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A RelativeLayout drawn inside a rectangle with rounded corners (each corner its own radius). */
open class RoundedRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    private val radii = FloatArray(8)
    private val path = Path()
    private val bounds = RectF()

    fun setCorners(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) {
        // Any Number is taken, so Int and Float radii can be mixed; each becomes both an x and a y
        // radius, e.g. (12, 12f, 0, 0) rounds only the top corners by 12.
        val r = listOf(topLeft, topRight, bottomRight, bottomLeft).map { it.toFloat() }
        floatArrayOf(r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]).copyInto(radii)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(bounds, radii, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
