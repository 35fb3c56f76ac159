/*
 * Picks float tween specs by interaction, giving a press a longer linear tween than any other
 * interaction, and remembers a shadow state for composables.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Fallback for every non-press interaction: a 15 ms linear tween.
 */
val defaultFloatSpec: TweenSpec<Float> =
    TweenSpec(
        durationMillis = 15,
        easing = Easings.linear()
    )

fun hoveredSpec(interaction: Interaction): AnimationSpec<Float> = when (interaction) {
    is PressInteraction.Press -> {
        // hoveredSpec and pressedSpec differ only in the press duration, 45 ms against 150 ms.
        TweenSpec(durationMillis = 45, easing = Easings.linear())
    }
    else -> defaultFloatSpec
}

fun pressedSpec(interaction: Interaction): AnimationSpec<Float> = when (interaction) {
    is PressInteraction.Press -> {
        TweenSpec(durationMillis = 150, easing = Easings.linear())
    }
    else -> defaultFloatSpec
}
@Composable
fun rememberShadowState(
    enabled: Boolean = true,
    elevation: Dp = Dp.Unspecified,
    color: Color2 = Color2.Companion.unspecified()
): ShadowState {
    // The color goes through updated state, so a new color reaches the existing ShadowStateImpl;
    // only a change to enabled or elevation builds a new instance.
    val theColor = rememberUpdatedState(color)
    return remember(enabled, elevation) {
        ShadowStateImpl(enabled, elevation, theColor)
    }
}
