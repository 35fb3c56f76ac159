package unnamed;

/** Keys of file tasks, as {@link FileStatusManager} keeps them. */
public final class FileTaskKey {
    private FileTaskKey() {
    }

    /** A task by its file id: two keys of one id are equal. */
    public static final class Key {
        public final String fileId;

        public Key(String fileId) {
            this.fileId = fileId == null ? "" : fileId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).fileId.equals(fileId);
        }

        @Override
        public int hashCode() {
            return fileId.hashCode();
        }
    }
}
