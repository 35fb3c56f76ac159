/*
 * Holds alpha, vertical offset and scale for a message view and applies them to it. The nested
 * evaluator interpolates between two states for animation. It returns one reused instance, so each
 * result must be consumed before the next evaluate call overwrites it.
 */
package unnamed

import android.view.View

class ViewTransformState : ViewApplier<View> {
    /** View的透明度 */
    var alpha: Float = 1f

    /** View在Y轴的偏移量 */
    var translationY: Float = 0f

    /** X轴上的放大倍数 */
    var scaleX: Float = 1f

    /** Y轴上的放大倍数 */
    var scaleY: Float = 1f

    /**
     * Alpha goes on the whole view, while scale goes only on the audio playing layout. The same
     * vertical offset goes on three child layouts, and each one is skipped if not found.
     */
    override fun applyTo(view: View) {
        view.alpha = alpha
        ViewFinder.run {
            view.findChildView(R.id.audio_mub_list_msg_content_audio_playing_layout)?.run {
                // The pivot is set to the layout's horizontal center and its top padding edge, so
                // scaling grows from there rather than from the view's center.
                pivotX = width / 2f
                pivotY = paddingTop.toFloat()
                scaleX = this@ViewTransformState.scaleX
                scaleY = this@ViewTransformState.scaleY
                translationY = this@ViewTransformState.translationY
            }
            view.findChildView(R.id.cst_list_msg_content_audio_text_layout)?.run {
                translationY = this@ViewTransformState.translationY
            }
            view.findChildView(R.id.list_msg_content_extra_layout)?.run {
                translationY = this@ViewTransformState.translationY
            }
        }
    }

    class ViewTransformEvaluator : ValueEvaluator<ViewTransformState> {
        /** 复用结果 */
        private val result: ViewTransformState = ViewTransformState()

        override fun evaluate(
            fraction: Float,
            startValue: ViewTransformState,
            endValue: ViewTransformState
        ): ViewTransformState {
            return result.apply {
                alpha = interpolate(startValue.alpha, endValue.alpha, fraction)
                translationY = interpolate(startValue.translationY, endValue.translationY, fraction)
                scaleX = interpolate(startValue.scaleX, endValue.scaleX, fraction)
                scaleY = interpolate(startValue.scaleY, endValue.scaleY, fraction)
            }
        }
    }
}
