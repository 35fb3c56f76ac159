/*
 * Loads a drawable resource and sets it as the text view's only compound drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;

/** Puts one drawable beside a text: position 0 left, 1 top, 2 right, 3 bottom (the others cleared). */
public final class TextStyleHelper {
    private TextStyleHelper() {
    }

    public static void setDrawable(TextView view, int drawableRes, int position) {
        if (view == null) {
            return;
        }
        Drawable drawable = WwUtil.getDrawableSafe(drawableRes);
        if (drawable != null) {
            // setCompoundDrawables uses the bounds as given, so they are set to the intrinsic size
            // first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // A position outside 0 to 3, or a null drawable, clears all four sides.
        view.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
