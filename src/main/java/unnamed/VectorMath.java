package unnamed;

/** Vectors of the paint pad, in screen coordinates (y grows downwards). */
public final class VectorMath {
    private VectorMath() {
    }

    /** The counter-clockwise angle on screen from the x axis to (x, y). */
    public static SweepAngle angle(float x, float y) {
        return new SweepAngle(-GeometryUtil.angleOf(x, y));
    }
}
