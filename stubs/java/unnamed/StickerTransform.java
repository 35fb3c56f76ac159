// Stands in for the camera-effects SDK's sticker transform (the maker's SDK, not taken from a registry).
package unnamed;

/** Where and how a sticker is drawn this frame: its texture, box, move, scale and rotation. */
public class StickerTransform {
    public String stickerId = "";
    public int textureId;
    public float[] positions = new float[12];
    public float[] triangles = new float[12];
    public float[] translation = new float[3];
    public float scale = 1f;
    public float[] rotation = new float[3];
}
