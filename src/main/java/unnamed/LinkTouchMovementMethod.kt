/*
 * Adds a pressed look to SceneClickSpan links on top of the platform's link handling. On a press
 * it marks the span under the finger as pressed and selects its text. On release or cancel it
 * clears both. Every event redraws the view and then goes to LinkMovementMethod, which still
 * handles the click itself.
 */
package unnamed

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/** Link taps for text with SceneClickSpan: the span under the finger shows pressed until the finger lifts. */
class LinkTouchMovementMethod : LinkMovementMethod() {
    /**
     * Kept between the press and the release so the same span is unpressed later. The instance is
     * shared, so this state is shared by every TextView that uses it.
     */
    private var pressedSpan: SceneClickSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = spanAt(widget, buffer, event)?.also {
                    it.isPressed = true
                    Selection.setSelection(buffer, buffer.getSpanStart(it), buffer.getSpanEnd(it))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressedSpan?.isPressed = false
                pressedSpan = null
                Selection.removeSelection(buffer)
            }
        }
        // Redraws so the span's pressed flag shows at once. Moves do not change the flag.
        widget.invalidate()
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): SceneClickSpan? {
        // There is no layout until the view has been laid out, so no span can be found before
        // then.
        val layout = widget.layout ?: return null
        // Converts the touch into the layout's coordinates by removing the view's padding and
        // adding its scroll.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        return buffer.getSpans(offset, offset, SceneClickSpan::class.java).firstOrNull()
    }

    companion object {
        /**
         * Created on first use and then returned to every caller.
         */
        private val INSTANCE by lazy { LinkTouchMovementMethod() }

        @JvmStatic
        fun getInstance(): LinkTouchMovementMethod = INSTANCE
    }
}
