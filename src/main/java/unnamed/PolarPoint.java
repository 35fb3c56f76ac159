package unnamed;

import android.graphics.PointF;

/** A point given by its angle (radians) and distance from the origin. */
public final class PolarPoint {
    public float angle;
    public float radius;

    /** Sets target to the angle and length of the vector (x, y). */
    public static void fromVector(PolarPoint target, float x, float y) {
        target.angle = GeometryUtil.angleOf(x, y);
        target.radius = (float) Math.hypot(x, y);
    }

    public void toPoint(PointF out) {
        out.x = (float) Math.cos(angle) * radius;
        out.y = (float) Math.sin(angle) * radius;
    }
}
