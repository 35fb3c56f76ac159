/*
 * Maps page local ids to image paths through LocalIdHelper.toPath, either one at a time or for an
 * array. A null array gives an empty array, and each path keeps its id's index.
 */
package unnamed;

/** The image paths the page's local ids stand for (see LocalIdHelper). */
public final class ImageLocalId {
    private ImageLocalId() {
    }

    public static String toImagePath(String localId) {
        return LocalIdHelper.toPath(localId);
    }

    public static String[] toImagePaths(String[] localIds) {
        if (localIds == null) {
            return new String[0];
        }
        String[] paths = new String[localIds.length];
        for (int i = 0; i < localIds.length; i++) {
            paths[i] = LocalIdHelper.toPath(localIds[i]);
        }
        return paths;
    }
}
