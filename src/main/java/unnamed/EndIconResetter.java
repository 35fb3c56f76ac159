/*
 * Clears the end icon of the wrapped TextInputLayout by removing its click listener, drawable and
 * content description.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public class EndIconResetter extends EndIconHelper {

  public EndIconResetter(TextInputLayout textInputLayout) {
    super(textInputLayout, 0);
  }

  @Override
  public void resetEndIcon() {
    instance.setEndIconOnClickListener(null);
    instance.setEndIconDrawable(null);
    instance.setEndIconContentDescription(null);
  }
}
