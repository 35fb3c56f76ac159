/*
 * Holds a row layout's modifier, horizontal arrangement and vertical alignment, which default to
 * start and top. Alignment can be changed after construction; arrangement cannot.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement

public class RowConfig(
   modifier: UiModifier = UiModifier,
   horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
   verticalAlignment: Alignment.Vertical = Alignment.Top
) : LayoutModifierBase<RowConfig>(modifier) {
   public val horizontalArrangement: Arrangement.Horizontal
   public var verticalAlignment: Alignment.Vertical

   init {
      this.horizontalArrangement = horizontalArrangement
      this.verticalAlignment = verticalAlignment
   }
}
