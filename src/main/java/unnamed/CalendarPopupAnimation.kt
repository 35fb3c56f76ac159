package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Grows or shrinks a view's height from one value to another as the animation runs, telling
 * onHeightChanged each height it sets.
 */
class CalendarPopupAnimation(private val target: View?, private val onHeightChanged: (Int) -> Unit) : Animation() {
    private var fromHeight = 0f
    private var toHeight = 0f

    fun setHeightRange(from: Float, to: Float) {
        fromHeight = from
        toHeight = to
    }

    fun setHeightRange(from: Float, to: Int) {
        setHeightRange(from, to.toFloat())
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
        // without a view (null) only the height is told
        val params = target?.layoutParams
        if (target != null && params != null) {
            params.height = height
            target.layoutParams = params
        }
        onHeightChanged(height)
    }
}
