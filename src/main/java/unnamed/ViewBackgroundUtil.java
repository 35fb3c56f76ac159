package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewBackgroundUtil {

    private ViewBackgroundUtil() {
    }

    /** Keeps the view's padding, which a new background would otherwise replace. */
    public static void setBackground(View view, Drawable drawable) {
        int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(l, t, r, b);
    }
}
