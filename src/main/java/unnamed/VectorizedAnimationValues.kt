/*
 * Animates an AnimationVector component by component, handing dimension i to anims[i], or one spec
 * to every dimension through the secondary constructor. Values, velocities and end velocities go
 * into vectors made by newVector on each method's first call and reused afterwards. Each call
 * therefore returns the same instance and overwrites what the previous call returned. Duration is
 * the largest per-component duration.
 */
package unnamed

/**
 * [VectorizedAnimationSpec2] that animates each dimension of the vector with its own spec.
 */
internal class VectorizedAnimationValues<V : AnimationVector>(
    private val anims: AnimationSpecList
) :
    VectorizedAnimationSpec2<V> {

    /**
     * Kept apart so a value call doesn't overwrite a velocity result; each one's size is fixed by
     * the vector it was first created from.
     */
    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private lateinit var endVelocityVector: V

    internal constructor(anim: AnimationSpec) : this(
        object : AnimationSpecList {
            override fun get(index: Int): AnimationSpec {
                return anim
            }
        }
    )

    @Suppress("UNCHECKED_CAST")
    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Created on first use and reused afterwards.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialVelocity.newVector()
        }

        // Loops over the cached vector's size, taken from initialVelocity on the first call, not
        // from the current arguments.
        for (i in 0 until velocityVector.size) {
            velocityVector.set(
                i,
                anims[i].getVelocityFromNanos(
                    playTimeNanos,
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i]
                )
            )
        }
        return velocityVector
    }

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        var durationNanos: Long = 0

        // Example: components lasting 300 ms and 500 ms in nanos give 500 ms; a zero-size vector
        // gives 0.
        for (i in 0 until initialValue.size) {
            durationNanos = maxOf(
                durationNanos,
                anims[i].getDurationNanos(
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i]
                )
            )
        }
        return durationNanos
    }

    @Suppress("UNCHECKED_CAST")
    override fun getEndVelocity(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Created on first use and reused afterwards.
        if (!::endVelocityVector.isInitialized) {
            endVelocityVector = initialVelocity.newVector()
        }

        for (i in 0 until endVelocityVector.size) {
            endVelocityVector.set(
                i,
                anims[i].getEndVelocity(
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i]
                )
            )
        }
        return endVelocityVector
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Created on first use and reused afterwards.
        if (!::valueVector.isInitialized) {
            // Sized from initialValue rather than initialVelocity.
            valueVector = initialValue.newVector()
        }

        for (i in 0 until valueVector.size) {
            valueVector.set(
                i,
                anims[i].getValueFromNanos(
                    playTimeNanos,
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i]
                )
            )
        }
        return valueVector
    }

}
