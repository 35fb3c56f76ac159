/*
 * Clips the children of a LinearLayout to a rounded rectangle whose four corners each take their
 * own radius: setCorners stores the radii and redraws, and each dispatchDraw rebuilds the path
 * from the current size, so a resize needs no new setCorners call.
 */
package com.tencent.wework.uitest

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout drawn inside a rectangle with rounded corners (each corner its own radius). */
open class RoundedLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val radii = FloatArray(8)
    private val path = Path()
    private val bounds = RectF()

    fun setCorners(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // Each radius is written twice, as the corner's x and y radius, so every corner is a
        // quarter circle; (8, 8, 0, 0) rounds only the top corners by 8.
        floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft).copyInto(radii)
        invalidate()
    }

    /** The top corners in whole pixels. */
    fun setCorners(topLeft: Int, topRight: Int, bottomRight: Float, bottomLeft: Float) =
        setCorners(topLeft.toFloat(), topRight.toFloat(), bottomRight, bottomLeft)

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
