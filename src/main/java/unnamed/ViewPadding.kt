/*
 * Holds one padding value that is applied equally to all four sides of a View. readPadding copies
 * back only the left padding. PaddingEvaluator produces intermediate values for animations.
 */
package unnamed

import android.view.View

class ViewPadding(var padding: Int = 0): ViewApplier<View> {
    override fun applyTo(view: View) {
        view.setPadding(padding, padding, padding, padding)
    }

    fun readPadding(view: View) {
        padding = view.paddingLeft
    }

    class PaddingEvaluator: ValueEvaluator<ViewPadding> {
        /**
         * One instance is reused: each evaluate call overwrites and returns the same object, so an
         * earlier result changes on the next call.
         */
        private val result = ViewPadding()
        override fun evaluate(fraction: Float, startValue: ViewPadding, endValue: ViewPadding): ViewPadding {
            result.padding = interpolate(startValue.padding,endValue.padding,fraction)
            return result
        }
    }
}
