/*
 * Draws a translucent black overlay over Compose content to show interaction state: 30% alpha
 * while pressed, 10% while hovered or focused, and none otherwise. rememberUpdatedInstance
 * collects the three states from the InteractionSource and hands them to a
 * PressHoverFocusInstance, which reads their current values each time it draws.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object DefaultIndication : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val isPressed = interactionSource.collectIsPressedAsState()
        val isHovered = interactionSource.collectIsHoveredAsState()
        val isFocused = interactionSource.collectIsFocusedAsState()
        // The instance is rebuilt only when interactionSource changes; the State objects it holds
        // keep updating, so the same instance reflects new interactions.
        return remember(interactionSource) {
            PressHoverFocusInstance(isPressed, isHovered, isFocused)
        }
    }

    class PressHoverFocusInstance(
        private val isPressed: State<Boolean>,
        private val isHovered: State<Boolean>,
        private val isFocused: State<Boolean>,
    ) : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            // Content is drawn first so the overlay lies on top of it.
            drawContent()
            // Pressed takes precedence, and hover and focus share the lighter overlay without
            // stacking.
            if (isPressed.value) {
                drawRect(color = Color.Black.copy(alpha = 0.30f), size = size)
            } else if (isHovered.value || isFocused.value) {
                drawRect(color = Color.Black.copy(alpha = 0.10f), size = size)
            }
        }
    }
}
