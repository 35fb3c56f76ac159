package unnamed;

/** The extension a cloud disk entry carries (where it lies, its local copy, its children) and the answer of an operation on entries. */
public final class EntryExtensions {
    public static final String EXTENSION_KEY = "clouddisk";

    private EntryExtensions() {
    }

    public static class ExtensionInfo {
        /** 1 external, 2 in the recycle bin, 3 a folder. */
        public int location;
        public int favoriteState;
        public int itemCount;
        public String localPath;
    }

    public static class OpResponse extends CloudDiskDefines.EntryList {
    }
}
