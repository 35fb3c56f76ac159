/*
 * Draws three dots in a row and moves the highlight to the next one every 400 ms, wrapping from
 * the third back to the first. The repeating tick is posted only while the view is attached and
 * visible. It is removed on detach and on any visibility change.
 */
package com.tencent.wework.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Three dots lit one after another while something is awaited; animates only while shown. */
class WaitingDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var litDot = 0
        private set
    private val tick = object : Runnable {
        override fun run() {
            litDot = (litDot + 1) % 3
            invalidate()
            postDelayed(this, 400L)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) postDelayed(tick, 400L)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        removeCallbacks(tick)
        if (visibility == VISIBLE && isAttachedToWindow) postDelayed(tick, 400L)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each dot is centred in its own third of the width, with a radius of a quarter of the
        // height; a 90×20 view gives centres at 15, 45 and 75 and radius 5.
        val r = height / 4f
        val step = width / 3f
        for (i in 0 until 3) {
            paint.color = if (i == litDot) 0xFF006EFF.toInt() else 0x66006EFF
            canvas.drawCircle(step * i + step / 2, height / 2f, r, paint)
        }
    }
}
