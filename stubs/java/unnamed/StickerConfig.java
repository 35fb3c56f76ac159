// Stands in for the camera-effects SDK's sticker settings of a material layer (the maker's SDK, not taken from a registry).
package unnamed;

/** A sticker layer's frames and trigger. */
public class StickerConfig {
    public String id = "";
    public String triggerType = "";
    public int playCount;
    public int frames;
    public double frameDuration;
    public CharmRange charmRange;
}
