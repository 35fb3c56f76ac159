package unnamed

/** Works out the value of type [T] at a fraction (0..1) of the way between two values. */
interface ValueEvaluator<T> {
    fun evaluate(fraction: Float, startValue: T, endValue: T): T

    fun interpolate(start: Int, end: Int, fraction: Float): Int = (start + fraction * (end - start)).toInt()

    fun interpolate(start: Float, end: Float, fraction: Float): Float = start + fraction * (end - start)
}
