package unnamed;

/** Where pictures kept for a moment are saved: by their cache name, in the album's cache. */
public class ImagePathHelper {
    public static final ImagePathHelper instance = new ImagePathHelper();

    /** The path of the picture kept under that cache name. */
    public String getTempImagePathByName(String name) {
        return CustomAlbumEngine.buildCachePath(name);
    }
}
