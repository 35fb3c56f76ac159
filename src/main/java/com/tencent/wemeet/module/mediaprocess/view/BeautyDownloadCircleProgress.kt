/*
 * Draws a faint full ring with a white arc over it whose sweep is progress times 360 degrees,
 * starting at twelve o'clock; setProgress normalises its input and redraws.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise with the download progress (0.0 to 1.0; values above 1 are percent). */
class BeautyDownloadCircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var progress: Double = 0.0
        private set

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = 0x33FFFFFF
    }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = 0xFFFFFFFF.toInt()
    }
    private val oval = RectF()

    fun setProgress(value: Double) {
        // Values above 1 are read as percent, so 45.0 becomes 0.45 while 0.45 stays 0.45; exactly
        // 1.0 gives a full ring.
        val fraction = if (value > 1.0) value / 100.0 else value
        progress = fraction.coerceIn(0.0, 1.0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke width keeps the ring's outer edge inside the view.
        val inset = bar.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(oval, track)
        canvas.drawArc(oval, -90f, (360 * progress).toFloat(), false, bar)
    }
}
