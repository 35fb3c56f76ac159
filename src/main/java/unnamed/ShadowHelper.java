package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** Widens small controls' touch areas. */
public final class ShadowHelper {
    public static final ShadowHelper helper = new ShadowHelper();

    private ShadowHelper() {
    }

    /** Taps up to extra pixels around the view reach it (its parent delegates them once laid out). */
    public void expandTouchArea(final View view, final int extra) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            area.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }
}
