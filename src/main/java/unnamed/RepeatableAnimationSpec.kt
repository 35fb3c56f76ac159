/*
 * Repeats a wrapped animation by folding each play time into a single iteration before delegating
 * to it. b and e map the time with getRepeatedPlayTimeNanos and pass a velocity from
 * getRepeatedVelocity.
 */
package unnamed

import androidx.compose.animation.core.RepeatMode

class RepeatableAnimationSpec<V: au>(
    val animation: kxn<V>,
    val repeatMode: RepeatMode,
    initialStartOffset: Long
) : hxn<V> {
    /**
     * Length of one iteration: animation.f() plus animation.g(), times 1,000,000. It must be
     * nonzero, because it divides the play time.
     */
    val totalDurationNanos: Long = (animation.f() + animation.g()) * 1_000_000L

    val startDelayNanos = initialStartOffset * 1_000_000L

    override fun a() = true

    override fun c(
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): Long = Long.MAX_VALUE

    override fun b(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V = animation.b(
        getRepeatedPlayTimeNanos(playTimeNanos),
        initialValue,
        targetValue,
        getRepeatedVelocity(playTimeNanos, initialValue, initialVelocity, targetValue)
    )

    override fun e(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = animation.e(
        getRepeatedPlayTimeNanos(playTimeNanos),
        initialValue,
        targetValue,
        getRepeatedVelocity(playTimeNanos, initialValue, initialVelocity, targetValue)
    )

    /**
     * Example with a 300 ms iteration and no start offset: at 400 ms, iterations is 1. Restart
     * gives 100 ms, while Reverse gives 600 - 400 = 200 ms, running backward.
     */
    fun getRepeatedPlayTimeNanos(playTimeNanos: Long): Long {
        if (playTimeNanos + startDelayNanos <= 0) {
            return 0L
        }

        val playTimeNanosInternal = playTimeNanos + startDelayNanos
        val iterations = playTimeNanosInternal / totalDurationNanos
        return when {
            repeatMode == RepeatMode.Restart || iterations % 2 == 0L -> {
                playTimeNanosInternal - iterations * totalDurationNanos
            }
            else -> {
                totalDurationNanos * (iterations + 1) - playTimeNanosInternal
            }
        }
    }

    fun getRepeatedVelocity(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V,
        targetValue: V
    ): V {
        val playTimeNanosInternal = playTimeNanos + startDelayNanos
        return if (playTimeNanosInternal > totalDurationNanos) {
            // Calls this spec's own b at the end of the first iteration. There the shifted time
            // equals totalDurationNanos, so the nested velocity call returns initialVelocity and
            // does not recurse again.
            b(totalDurationNanos - startDelayNanos, initialValue, initialVelocity, targetValue)
        } else {
            initialVelocity
        }
    }
}
