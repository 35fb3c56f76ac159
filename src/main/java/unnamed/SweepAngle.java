package unnamed;

/** An angle in radians, counter-clockwise as seen on the screen. */
public final class SweepAngle {
    public final float value;

    public SweepAngle(float value) {
        this.value = value;
    }
}
