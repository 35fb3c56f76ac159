/*
 * Animates a Float over a fixed duration after a fixed delay, both in milliseconds, shaping
 * progress with an Easing. getValueAtNanos turns play time into a clamped fraction, and
 * getVelocityAtNanos takes the difference of two such values one millisecond apart.
 */
package unnamed

import androidx.compose.animation.core.k

class TweenSpec(
    @Suppress("MemberVisibilityCanBePrivate") val duration: Int,
    @Suppress("MemberVisibilityCanBePrivate") val delay: Int,
    @Suppress("MemberVisibilityCanBePrivate") val easing: Easing
) : AnimationSpec {
    override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float) = (delay + duration) * 1_000_000L

    override fun getValueAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val playTime = clampedPlayTime(playTimeNanos / 1_000_000L)

        // Example: with duration 200, delay 50 and play time 150 ms, the clamped time is 100 and
        // the fraction 0.5; a zero duration yields fraction 1 at every time.
        val fraction = if (duration != 0) {
            playTime.toFloat() / duration
        } else {
            1f
        }.coerceIn(0f, 1f)
        return k(initialValue, targetValue, easing.transform(fraction))
    }

    /**
     * Subtracts the delay and clamps into 0..duration, so any time inside the delay maps to 0 and
     * any time past the end maps to duration.
     */
    fun clampedPlayTime(playTime: Long) = (playTime - delay).coerceIn(0, duration.toLong())

    override fun getVelocityAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val playTime = clampedPlayTime(playTimeNanos / 1_000_000L)
        if (playTime < 0) {
            return 0f
        } else if (playTime == 0L) {
            // At clamped time 0, which includes the whole delay, the given initial velocity is
            // returned unchanged.
            return initialVelocity
        }

        val start: Float = getValueAtNanos(
            (playTime + delay - 1) * 1_000_000L,
            initialValue,
            targetValue,
            initialVelocity
        )
        val end: Float = getValueAtNanos((playTime + delay) * 1_000_000L, initialValue, targetValue, initialVelocity)
        // Scaling the one-millisecond difference by 1000 gives change per second; e.g. with
        // duration 100, delay 20 and 50 ms of play, values at 49 and 50 ms are compared.
        return (end - start) * 1000f
    }
}
