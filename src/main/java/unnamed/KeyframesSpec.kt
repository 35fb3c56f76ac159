/*
 * Interpolates an animation vector between keyframes keyed by millisecond play time, where each
 * keyframe carries a value and the easing for the segment that starts at it. getValueFromNanos
 * returns an exact keyframe value or one of the endpoints when it can. Otherwise it finds the
 * nearest keyframes on each side, eases the fraction between them and lerps each component into a
 * reused vector. getVelocityFromNanos samples the value one millisecond apart and scales the
 * difference to units per second. Both methods write into vectors that initVectors creates lazily,
 * so a returned vector is overwritten by the next call.
 */
package unnamed

import androidx.compose.animation.core.lerp

/**
 * Vectorized animation spec that eases and interpolates between keyframes.
 */
class KeyframesSpec<V : AnimationVector>(
    val keyframes: Map<Int, Pair<V, Easing>>,
    override val durationMillis: Int,
    override val delayMillis: Int
) : VectorizedFiniteAnimationSpec<V> {
    /**
     * Output buffer shared by every interpolated result, so callers must read it before the next
     * interpolating call on this spec.
     */
    lateinit var valueVector: V
    lateinit var velocityVector: V

    @Suppress("UNCHECKED_CAST")
    fun initVectors(initialValue: V) {
        // Only valueVector is checked because both vectors are assigned together, and the first
        // initialValue fixes their shape.
        if (!this::valueVector.isInitialized) {
            valueVector = initialValue.newInstance()
            velocityVector = initialValue.newInstance()
        }
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Integer division truncates, so 1,999,999 ns becomes 1 ms.
        val playTimeMillis = clampPlayTime(playTimeNanos / 1000000L).toInt()

        // An exact keyframe hit wins over the endpoint checks, so a keyframe at 0 or at
        // durationMillis is returned as stored.
        return if (keyframes.containsKey(playTimeMillis)) {
            keyframes.getValue(playTimeMillis).first
        } else if (playTimeMillis >= durationMillis) {
            targetValue
        } else if (playTimeMillis <= 0) {
            initialValue
        } else {
            var startTime = 0
            var endTime = durationMillis
            var startVal: V = initialValue
            var endVal: V = targetValue
            var easing = Easings.linear()
            keyframes.entries.forEach {
                val time = it.key
                val value = it.value
                // Keeps the latest keyframe before the play time as the start and the earliest
                // after it as the end. For example, keyframes at 100 and 300 with play time 200
                // give start 100 and end 300. With no keyframe before, the segment starts at 0
                // with linear easing.
                if ((playTimeMillis > time) && (time >= startTime)) {
                    startTime = time
                    startVal = value.first
                    easing = value.second
                } else if ((playTimeMillis < time) && (time <= endTime)) {
                    endTime = time
                    endVal = value.first
                }
            }
            // The easing comes from the start keyframe; for the example, the raw fraction is
            // (200-100)/(300-100) = 0.5.
            val res = easing.transform(
                (playTimeMillis - startTime).toFloat() / (endTime - startTime)
            )
            initVectors(initialValue)
            for (i in 0 until startVal.size()) {
                valueVector.set(
                    i,
                    lerp(startVal.get(i), endVal.get(i), res)
                )
            }
            valueVector
        }
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val playTimeMillis = clampPlayTime(playTimeNanos / 1000000L)
        return if (playTimeMillis <= 0L) {
            initialVelocity
        } else {
            // Copies the earlier sample into its own vector before taking the current one, so it
            // stays intact if both samples come back in the same reused vector.
            val previousValue = getValueFromMillis(playTimeMillis - 1L, initialValue, targetValue, initialVelocity)
                .let { v -> initialValue.newInstance().also { c -> for (i in 0 until v.size()) c.set(i, v.get(i)) } }
            val currentValue = getValueFromMillis(playTimeMillis, initialValue, targetValue, initialVelocity)
            initVectors(initialValue)
            for (i in 0 until previousValue.size()) {
                // This is a difference over 1 ms, multiplied by 1000 to give units per second; a
                // component moving from 0.2 to 0.25 gives 50.
                velocityVector.set(
                    i,
                    (currentValue.get(i) - previousValue.get(i)) * 1000f
                )
            }
            velocityVector
        }
    }
}
