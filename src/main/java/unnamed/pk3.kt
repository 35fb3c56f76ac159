/*
 * Helpers around Compose's ComposableLambdaImpl: b gets one through the composer, c builds one
 * with no composer, e compares RecomposeScopeImpl values, and d and f use a to place a bit value
 * in a slot's field.
 */
@file:JvmName("pk3")

package unnamed

import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

fun b(
    composer: ko3,
    key: Int,
    tracked: Boolean,
    block: Any
): ok3 {
    composer.I(key)
    val composableLambda = composer.s().let {
        // When s() returns ko3.a_5.a(), a new lambda is made and passed to G; otherwise the value
        // of s() is reused, and in both cases the lambda gets the new block.
        if (it == ko3.a_5.a()) {
            val composableLambdaImpl = ComposableLambdaImpl(key, tracked)
            composer.G(composableLambdaImpl)
            composableLambdaImpl
        } else {
            it as ComposableLambdaImpl
        }
    }

    composableLambda.update(block)
    composer.Q()

    return composableLambda
}

infix fun ppj?.e(
    other: ppj
) = if (this == null) {
    true
} else if (this !is RecomposeScopeImpl || other !is RecomposeScopeImpl) {
    false
} else if (!this.s()) {
    true
} else this == other || this.j() == other.j()

// Shifts the bits into the 3-bit field reserved for the slot.
fun a(bits: Int, slot: Int): Int = bits shl (slot % 10 * 3 + 1)

fun c(key: Int, tracked: Boolean, block: Any): ok3 {
    val composableLambdaImpl = ComposableLambdaImpl(key, tracked)
    composableLambdaImpl.update(block)
    return composableLambdaImpl
}

/**
 * e.g. slot 2 shifts by 7, so d(2) is 256 and f(2) is 128; slots 12 and 2 give the same field.
 */
fun d(slot: Int): Int = a(2, slot)

fun f(slot: Int): Int = a(1, slot)
