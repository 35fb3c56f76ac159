package unnamed;

/** The cloud disk's ids and answers: an object's id in its space, and a folder's listing. */
public final class CloudDiskDefines {
    private CloudDiskDefines() {
    }

    /** An object of the disk by its id and space; the empty id is the top level (the spaces). */
    public static class ObjectId {
        public String objectId = "";
        public long spaceId;
        public String parentObjectId = "";
    }

    /** The entries of a folder (or of an operation), with the folder they lie in. */
    public static class EntryList {
        public String parentObjectId = "";
        public CloudObjectEntry[] entries = new CloudObjectEntry[0];
    }
}
