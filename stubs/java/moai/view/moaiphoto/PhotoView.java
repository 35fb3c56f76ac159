// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: a zoomable photo; the listener
// hears a scale change before it applies (drawn by scaling the view; no pinch gestures).
package moai.view.moaiphoto;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private float scale = 1f;
    private float minimumScale = 1f;
    private AzIndexer.OnScaleChangeListener listener;

    public PhotoView(Context context) {
        super(context);
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float newScale, boolean animate) {
        newScale = Math.max(minimumScale, newScale);
        float factor = newScale / scale;
        if (listener != null) {
            listener.onScaleChange(factor, getWidth() / 2f, getHeight() / 2f);
        }
        scale = newScale;
        setScaleX(newScale);
        setScaleY(newScale);
    }

    public void setOnScaleChangeListener(AzIndexer.OnScaleChangeListener listener) {
        this.listener = listener;
    }
}
