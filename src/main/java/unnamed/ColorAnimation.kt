/*
 * Animates a Color2 toward each new target by handing animateValueAsState a vector converter built
 * for the target's color space, with a spring spec used unless another is given.
 */
package unnamed

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
fun animateColorAsState(
    targetValue: Color2,
    animationSpec: AnimationSpec<Color2> = DefaultColorSpec,
    finishedListener: ((Color2) -> Unit)? = null
): State<Color2> {
    // The converter is rebuilt only when the target's color space changes, so new targets in the
    // same space reuse it across recompositions.
    val converter = remember(targetValue.colorSpace) {
        Color2.VectorConverter(targetValue.colorSpace)
    }
    return animateValueAsState(
        targetValue = targetValue,
        typeConverter = converter,
        animationSpec = animationSpec,
        finishedListener = finishedListener
    )
}

private val DefaultColorSpec = spring<Color2>()
