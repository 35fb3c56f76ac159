/*
 * Draws a drawable inside text with extra room on each side. getSize adds both margins, turned
 * from dp to pixels, to ImageSpan's width so the layout reserves the space, and draw shifts the
 * image right by the start margin. ALIGN_CENTER_LINE reaches ImageSpan as ALIGN_BOTTOM; only draw
 * gives it its meaning.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.tencent.wework.common.utils.WwUtil

/**
 * An image in text with room left and right of it (dp). verticalAlignment is ImageSpan's, or
 * ALIGN_CENTER_LINE to center the image on the line's text.
 */
class WwImageSpan(
    drawable: Drawable,
    private val verticalAlignment: Int,
    private val marginStartDp: Int,
    private val marginEndDp: Int
) : ImageSpan(drawable, if (verticalAlignment == ALIGN_CENTER_LINE) ALIGN_BOTTOM else verticalAlignment) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val width = super.getSize(paint, text, start, end, fm)
        return width + WwUtil.dpToPxInt(marginStartDp.toFloat()) + WwUtil.dpToPxInt(marginEndDp.toFloat())
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val left = x + WwUtil.dpToPxInt(marginStartDp.toFloat())
        // ALIGN_CENTER_LINE centres on the midpoint of ascent and descent about baseline y: with y
        // 100, ascent -40, descent 10 and a 20 px image, 100 - 15 - 10 puts the top at 75, so the
        // image spans 75 to 95 around 85.
        val transY = if (verticalAlignment == ALIGN_CENTER_LINE) {
            val fm = paint.fontMetricsInt
            (y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2).toFloat()
        } else if (verticalAlignment == ALIGN_CENTER) {
            (top + (bottom - top) / 2 - d.bounds.height() / 2).toFloat()
        } else if (verticalAlignment == ALIGN_BASELINE) {
            (bottom - d.bounds.bottom - paint.fontMetricsInt.descent).toFloat()
        } else {
            (bottom - d.bounds.bottom).toFloat()
        }
        canvas.save()
        canvas.translate(left, transY)
        d.draw(canvas)
        canvas.restore()
    }

    companion object {
        const val ALIGN_CENTER_LINE = -100
    }
}
