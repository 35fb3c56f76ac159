package unnamed;

/** Told when an image asked for by key has loaded (drawable null on failure); the image worker's callback. */
public interface ImageLoadCallback extends ImageLoadCallback3 {
}
