/*
 * Holds one shadow alpha that can be animated and pushed onto a view tree. The evaluator
 * interpolates between two states, applyTo sets the alpha and visibility of up to three child
 * views found by id, and readAlphaFrom captures the current alpha so an animation can start from
 * it.
 */
package unnamed

import android.view.View
import com.tencent.wework.msg.views.voicerecord.cover.RecordBottomShadowLayout
import unnamed.ViewUtil.setVisible

class ShadowAlphaState : ViewApplier<View> {
    var alpha = 0f

    class ShadowAlphaEvaluator : ValueEvaluator<ShadowAlphaState> {
        /**
         * This one instance is mutated and returned on every evaluate, so a caller keeping a
         * returned state sees it change on the next frame.
         */
        val result: ShadowAlphaState = ShadowAlphaState()

        override fun evaluate(
            fraction: Float, startValue: ShadowAlphaState,
            endValue: ShadowAlphaState,
        ): ShadowAlphaState {
            result.alpha = interpolate(startValue.alpha, endValue.alpha, fraction)
            return result
        }
    }

    override fun applyTo(view: View) {
        val shadowView: View? = ViewFinder.findView(view, IdRes4.fn)
        if (shadowView != null) {
            shadowView.alpha = alpha
            // Hidden at exactly 0 and visible for any positive alpha.
            setVisible(shadowView, alpha > 0f)
        }
        // Shown only while the shadow is not fully opaque
        val shadowOverlayView = ViewFinder.findView(view, IdRes4.gn)
        if (shadowOverlayView != null) {
            setVisible(shadowOverlayView, alpha < 1f)
        }
        val shadowLayout = ViewFinder.findView(view, IdRes4.en)
        if (shadowLayout is RecordBottomShadowLayout) {
            shadowLayout.setShadowAlpha(alpha)
        }
    }

    fun readAlphaFrom(view: View) {
        val shadowView: View? = ViewFinder.findView(view, IdRes4.fn)
        // With no shadow view present, the state starts from 0.
        alpha = if (shadowView != null) shadowView.alpha else 0f
    }
}
