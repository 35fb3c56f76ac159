package unnamed;

/** Image size limits. */
public final class ImageSize {
    /** The longest side a decoded bitmap is kept at; larger ones are scaled down. */
    public static final int maxSize = 4096;

    private ImageSize() {
    }

    /** The longest side a decoded page may keep (maxSize). */
    public static final int MAX = maxSize;
}
