/*
 * Shared Compose easing curves: three cubic Bézier curves with fixed control points, plus a linear
 * curve that returns its input fraction unchanged.
 */
package unnamed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

val standard: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)

val decelerate: Easing = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)

val accelerate: Easing = CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f)

val linear: Easing = Easing { fraction -> fraction }
