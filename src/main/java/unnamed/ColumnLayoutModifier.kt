/*
 * Holds column layout settings on top of a base modifier, defaulting to top arrangement and
 * horizontally centered children.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement

class ColumnLayoutModifier constructor(
    modifier: Modifier2 = Modifier2,
    val verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) : LayoutModifierBase<ColumnLayoutModifier>(
    modifier,
)
