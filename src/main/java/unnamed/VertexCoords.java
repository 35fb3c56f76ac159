package unnamed;

/** The vertices of the full-screen quad a filter draws, as a triangle strip (x, y). */
public final class VertexCoords {
    public static final float[] QUAD = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };

    private VertexCoords() {
    }
}
