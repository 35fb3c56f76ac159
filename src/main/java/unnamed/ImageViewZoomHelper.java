package unnamed;

import android.widget.ImageView;

/**
 * The zoom helper of a plain image view: the picture the view shows is taken as the helper's, and
 * pinch zoom can be turned off (then the view keeps its own scale type).
 */
public class ImageViewZoomHelper extends ImageZoomHelper {
    private boolean zoomEnabled = true;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public ImageViewZoomHelper(ImageView imageView) {
        super(imageView);
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        if (!enabled) {
            imageView.setOnTouchListener(null);
            imageView.setScaleType(scaleType);
        }
    }

    public void setScaleType(ImageView.ScaleType type) {
        scaleType = type;
        if (!zoomEnabled) {
            imageView.setScaleType(type);
        }
    }

    /** Takes the view's current picture, then shows it as the helper does (only while zoom is on). */
    @Override
    public void refresh() {
        if (imageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            bitmap = ((android.graphics.drawable.BitmapDrawable) imageView.getDrawable()).getBitmap();
        }
        if (zoomEnabled) {
            super.refresh();
        } else if (rotateDegree != 0) {
            rotateBitmap(rotateDegree);
            rotateDegree = 0;
            imageView.setImageBitmap(bitmap);
        }
    }
}
