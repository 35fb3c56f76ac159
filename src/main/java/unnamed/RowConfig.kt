package unnamed

import androidx.compose.foundation.layout.Arrangement

/**
 * Row layout settings; horizontalArrangement is fixed at construction, while verticalAlignment may
 * be reassigned later.
 */
public class RowConfig(
   modifier: UiModifier = UiModifier.Companion,
   horizontalArrangement: Arrangement.d = Arrangement.a.e(),
   verticalAlignment: UiAlignment.Vertical = UiAlignment.Companion.defaultVertical()
) : LayoutModifierBase<RowConfig>(modifier) {
   public val horizontalArrangement: Arrangement.d
   public var verticalAlignment: UiAlignment.Vertical

   init {
      this.horizontalArrangement = horizontalArrangement
      this.verticalAlignment = verticalAlignment
   }
}
