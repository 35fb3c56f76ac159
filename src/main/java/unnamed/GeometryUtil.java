package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Plane geometry of the paint pad. Angles are in radians.
 */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static boolean withinDistance(float x, float y, float sourceX, float sourceY, float radius) {
        return distance(x, y, sourceX, sourceY) <= radius;
    }

    /** Angle of the vector (dx, dy) from the x axis. */
    public static float angleOf(float dx, float dy) {
        return (float) Math.atan2(dy, dx);
    }

    /** Swaps the sides of a rect whose left/right or top/bottom are reversed. */
    public static void normalize(RectF rect) {
        rect.sort();
    }

    /**
     * Where the line through (x1, y1) and (x2, y2) meets the line through (x3, y3) and (x4, y4),
     * as {x, y}; null when the lines are parallel (or a line is a single point).
     */
    public static float[] intersect(float x1, float y1, float x2, float y2,
                                    float x3, float y3, float x4, float y4) {
        float d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (Math.abs(d) < 1e-6f) {
            return null;
        }
        float a = x1 * y2 - y1 * x2;
        float b = x3 * y4 - y3 * x4;
        float x = (a * (x3 - x4) - (x1 - x2) * b) / d;
        float y = (a * (y3 - y4) - (y1 - y2) * b) / d;
        return new float[]{x, y};
    }

    public static float distance(PointF a, PointF b) {
        return distance(a.x, a.y, b.x, b.y);
    }

    public static PointF copyPoint(PointF p) {
        return new PointF(p.x, p.y);
    }

    public static boolean isWithinRadius(float x, float y, float cx, float cy, float radius) {
        return withinDistance(x, y, cx, cy, radius);
    }

    /** (x, y) turned by angle about (cx, cy). */
    public static PointF rotatePointAround(float x, float y, float angle, float cx, float cy) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        float dx = x - cx;
        float dy = y - cy;
        return new PointF((float) (cx + dx * cos - dy * sin), (float) (cy + dx * sin + dy * cos));
    }

    /** Turns p in place by angle about (cx, cy). */
    public static void rotatePoint(PointF p, float angle, float cx, float cy) {
        PointF r = rotatePointAround(p.x, p.y, angle, cx, cy);
        p.set(r.x, r.y);
    }

    public static float angle(float dx, float dy) {
        return angleOf(dx, dy);
    }

    public static PointF rotatePoint(float x, float y, float angle, float cx, float cy) {
        return rotatePointAround(x, y, angle, cx, cy);
    }

    public static boolean isNear(float x, float y, float px, float py, float radius) {
        return withinDistance(x, y, px, py, radius);
    }

    public static float toDegrees(float radians) {
        return (float) Math.toDegrees(radians);
    }

    public static float hypot(float x, float y) {
        return (float) Math.hypot(x, y);
    }

    /** Copies src into dst (the shapes keep their points in one plane). */
    public static void mapPoint(PointF dst, PointF src) {
        dst.set(src.x, src.y);
    }

    public static void copyPoint(PointF dst, PointF src) {
        dst.set(src.x, src.y);
    }

    public static void rotateInPlace(PointF p, float angle, float cx, float cy) {
        rotatePoint(p, angle, cx, cy);
    }

    /** The path a shape's shadow is drawn along. */
    public static Path outlinePath(Path path) {
        return new Path(path);
    }

    /** Maps p in place through matrix. */
    public static void mapPoint(PointF p, Matrix matrix) {
        float[] pts = {p.x, p.y};
        matrix.mapPoints(pts);
        p.set(pts[0], pts[1]);
    }

    /** The distance from (x, y) to the line through (x1, y1) and (x2, y2); to (x1, y1) when both are one point. */
    public static float distanceToLine(float x1, float y1, float x2, float y2, float x, float y) {
        float len = distance(x1, y1, x2, y2);
        if (len == 0f) {
            return distance(x1, y1, x, y);
        }
        return Math.abs((x2 - x1) * (y1 - y) - (x1 - x) * (y2 - y1)) / len;
    }
}
