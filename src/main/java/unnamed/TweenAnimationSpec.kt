package unnamed

/**
 * This animation spec describes a linear transformation over a specific time duration, and an easing
 * curve can be used to describe the transformation. The start and end values are not defined in
 * animation spec. The animation target and the value type defines them.
 *
 * @param durationMillis duration of the animation spec in milliseconds, or the time taken to finish
 *                       one iteration.
 * @param delayMillis amount of time in milliseconds that the animation should wait before it starts
 * @param easing easing curve for the animation
 */
class TweenAnimationSpec<V : AnimationVector>(
    override val durationMillis: Int,
    override val delayMillis: Int,
    val easing: Easing
) : VectorizedFiniteAnimationSpec<V> {

    /**
     * All values and velocities come from this delegate, built from the same duration, delay and
     * easing.
     */
    private val animation: VectorizedAnimationValues<V> =
        VectorizedAnimationValues(TweenSpec(durationMillis, delayMillis, easing))

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Play time is in nanoseconds; the initial velocity is passed through unchanged.
        return animation.getValueFromNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return animation.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }
}
