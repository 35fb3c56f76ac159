// Stands in for the camera-effects SDK's com.tencent.ttpic.util.AlgoUtils (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.util;

public final class AlgoUtils {
    private AlgoUtils() {
    }

    /**
     * The two triangles (six x,y pairs in GL coordinates, -1..1) of the box left/top/right/bottom on a canvas of
     * that width and height.
     */
    public static float[] calPositionsTriangles(float left, float top, float right, float bottom, int width, int height) {
        float l = width == 0 ? 0 : left * 2 / width - 1;
        float r = width == 0 ? 0 : right * 2 / width - 1;
        float t = height == 0 ? 0 : top * 2 / height - 1;
        float b = height == 0 ? 0 : bottom * 2 / height - 1;
        return new float[] {l, t, l, b, r, b, r, b, r, t, l, t};
    }
}
