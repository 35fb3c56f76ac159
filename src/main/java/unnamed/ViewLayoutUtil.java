/*
 * Offers one shared instance with three view helpers. The pad check reads the screen size class
 * from the system configuration. The background and top-margin setters do nothing for a null view.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/** Layout helpers that tell pads from phones. */
public class ViewLayoutUtil {
    public static final ViewLayoutUtil instance = new ViewLayoutUtil();

    /** A screen of at least a large size class counts as a pad. */
    public boolean isPadLayout() {
        // Masking keeps only the size bits, so SMALL, NORMAL, LARGE and XLARGE compare in order.
        // LARGE or XLARGE gives true.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public void setTopMargin(View view, int px) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp.topMargin != px) {
            lp.topMargin = px;
            view.setLayoutParams(lp);
        }
    }
}
