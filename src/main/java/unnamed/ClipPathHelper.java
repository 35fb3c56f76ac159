package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/** Builds clip paths of rounded rectangles. */
public class ClipPathHelper {

    public static final ClipPathHelper helper = new ClipPathHelper();

    /** Replaces the path with the bounds rounded by the four radii (clockwise from the top left). */
    public void buildClipPath(CornerRadii radii, RectF bounds, Path path) {
        path.reset();
        path.addRoundRect(bounds, new float[]{
                radii.topLeft, radii.topLeft,
                radii.topRight, radii.topRight,
                radii.bottomRight, radii.bottomRight,
                radii.bottomLeft, radii.bottomLeft}, Path.Direction.CW);
    }
}
