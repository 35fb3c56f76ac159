package unnamed;

/** The file path a page's local id stands for (see LocalIdHelper). */
public final class FileLocalId {
    private FileLocalId() {
    }

    public static String toFilePath(String localId) {
        return LocalIdHelper.toPath(localId);
    }
}
