/*
 * Implements a float decay (fling) curve whose length and distance depend only on the start
 * velocity, scaled by screen density. getDurationNanos and computeDistance both start from
 * computeLogDistance, which asks the shared spline for a deceleration value. valueAtNanos and
 * velocityAtNanos turn elapsed time into a fraction of the duration. They look that fraction up on
 * the spline and scale the result by the total signed distance. Instances hold no changing state,
 * so calls may come in any order.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsetsConnection_androidKt

import kotlin.math.exp

class FlingDecaySpec2(density: ScreenDensity) : FloatDecaySpec {

    /**
     * 与密度相关的滑动倍率。
     *
     * 等价: density.density * 386.0878f * 160f * 0.84f
     */
    val flingScale: Float = density.density * 386.0878f * 160f * 0.84f

    /**
     * 返回动画开始 playTimeNanos 纳秒后的值。
     */
    override fun valueAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        initialVelocity: Float,
    ): Float {
        // Duration is asked for with initialValue 0 because getDurationNanos ignores it and reads
        // only the velocity.
        val durationNanos = getDurationNanos(0f, initialVelocity)
        // Fraction of the fling already played: with a 2e9 ns duration and playTimeNanos 5e8, this
        // is 0.25. A zero or negative duration jumps straight to the curve's end at 1.
        val decayPosition = if (durationNanos > 0) {
            playTimeNanos.toFloat() / durationNanos.toFloat()
        } else 1f
        // Start value plus the signed total distance, scaled by the spline's distance coefficient
        // at the current fraction.
        return initialValue + computeDistance(initialVelocity) *
            FlingCurves.result.distanceCoefficient(FlingCurves.spline.flingPosition(decayPosition))
    }

    /**
     * 返回动画开始 playTimeNanos 纳秒后的速度，单位为每秒。
     */
    override fun velocityAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        initialVelocity: Float,
    ): Float {
        val durationNanos = getDurationNanos(0f, initialVelocity)
        val decayPosition = if (durationNanos > 0) {
            playTimeNanos.toFloat() / durationNanos.toFloat()
        } else 1f
        val totalDistance = computeDistance(initialVelocity)
        // Scales the spline's velocity coefficient by total distance over duration in nanoseconds.
        // The factor 1e9 turns that per-nanosecond rate into a per-second rate.
        return FlingCurves.result.velocityCoefficient(FlingCurves.spline.flingPosition(decayPosition)) * totalDistance /
            durationNanos * 1e9f
    }

    /** 衰减时长（纳秒），只取决于初始速度。 */
    override fun getDurationNanos(initialValue: Float, initialVelocity: Float): Long {
        val logDistance = computeLogDistance(initialVelocity)
        // The log distance divided by the shared factor is exponentiated to give seconds, and
        // 1.0e9 converts that to nanoseconds before truncating to Long.
        return (exp(logDistance / WindowInsetsConnection_androidKt.a()) * 1.0e9).toLong()
    }

    /** 终值为 initialValue + 衰减距离。 */
    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float {
        return initialValue + computeDistance(initialVelocity)
    }

    /** 按初始速度计算的带方向的总衰减距离。 */
    fun computeDistance(velocity: Float): Float {
        val logDistance = computeLogDistance(velocity)
        // Only the magnitude comes from the exponential. Math.signum supplies the direction, so a
        // negative velocity gives a negative distance and a velocity of 0 gives 0.
        return ((WindowInsetsConnection_androidKt.c() * flingScale) *
            exp((WindowInsetsConnection_androidKt.b() / WindowInsetsConnection_androidKt.a()) * logDistance)).toFloat() *
            Math.signum(velocity)
    }

    fun computeLogDistance(velocity: Float): Double {
        return FlingCurves.spline.deceleration(velocity, WindowInsetsConnection_androidKt.c() * flingScale)
    }

    /**
     * Returns 0, so no velocity is treated as small enough to skip the decay.
     */
    override fun getAbsVelocityThreshold(): Float {
        return 0f
    }
}
