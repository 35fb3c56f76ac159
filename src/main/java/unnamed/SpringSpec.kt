/*
 * Animates a Float as a damped spring by reading position and velocity off one SpringSimulation
 * for a given play time. The constructor's damping ratio and stiffness are copied into that
 * simulation once, and each query resets its target before stepping, so queries with different
 * targets can share it.
 */
package unnamed

import androidx.compose.animation.core.b

class SpringSpec(
    @Suppress("MemberVisibilityCanBePrivate") val dampingRatio: Float = 1f,
    @Suppress("MemberVisibilityCanBePrivate") val stiffness: Float = 1500f,
    @Suppress("MemberVisibilityCanBePrivate") val visibilityThreshold: Float = 0.01f
) : AnimationSpec {

    /**
     * Declared above the init block so it exists when init writes to it, because Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private val spring = SpringSimulation(1f)
    override fun getValueAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ) = spring.run {
        finalPosition = targetValue
        // Play time is truncated to whole milliseconds, so 1,999,999 ns is evaluated as 1 ms.
        updateValues(
            initialValue,
            initialVelocity,
            playTimeNanos / 1_000_000L
        ).value
    }

    // Estimated duration in milliseconds, converted to nanoseconds
    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ) = b(
        spring.stiffness,
        spring.dampingRatio,
        initialVelocity / visibilityThreshold,
        (initialValue - targetValue) / visibilityThreshold,
        1f
    ) * 1_000_000L

    override fun getVelocityAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ) = spring.run {
        finalPosition = targetValue
        updateValues(
            initialValue,
            initialVelocity,
            playTimeNanos / 1_000_000L
        ).velocity
    }

    /**
     * The end velocity is 0 whatever the inputs.
     */
    override fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float) = 0f

    init {
        spring.dampingRatio = dampingRatio
        spring.stiffness = stiffness
    }
}
