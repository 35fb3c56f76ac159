package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Replaces its text by a blank of [width] pixels: a fixed gap inside a line. */
class FixedWidthSpan(private val width: Int) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    }
}
