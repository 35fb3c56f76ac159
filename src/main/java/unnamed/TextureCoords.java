package unnamed;

import com.tencent.wework.trtc.customcapture.opengl.Rotation;

/** The texture coordinates (s, t) of the quad's vertices, for a frame turned and flipped. */
public final class TextureCoords {
    /** A frame as it is: not turned, not flipped. */
    public static final float[] instance = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f,
    };

    private TextureCoords() {
    }

    public static float[] createCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = new float[instance.length];
        // Turning the frame by a quarter moves each vertex's coordinates to the vertex before it around the quad.
        int[] order = {0, 1, 3, 2};
        int steps = rotation == null ? 0 : rotation.ordinal();
        for (int i = 0; i < 4; i++) {
            int from = order[(i + steps) % 4];
            int to = order[i];
            coords[2 * to] = instance[2 * from];
            coords[2 * to + 1] = instance[2 * from + 1];
        }
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }
}
