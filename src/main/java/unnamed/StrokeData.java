package unnamed;

import java.util.Arrays;

/**
 * A mark drawn on a shared page: its kind (3 a line), colour, points (x,y pairs as fractions of the page times 10000)
 * and whether the finger was lifted (finishFlag 1).
 */
public class StrokeData {
    public int type;
    public int color;
    public int[] points;
    public int finishFlag;

    public void reset() {
        type = 0;
        color = 0;
        points = null;
        finishFlag = 0;
    }

    public StrokeData copy() {
        StrokeData copy = new StrokeData();
        copy.type = type;
        copy.color = color;
        copy.points = points == null ? null : Arrays.copyOf(points, points.length);
        copy.finishFlag = finishFlag;
        return copy;
    }
}
