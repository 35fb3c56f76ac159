package unnamed;

/** A file picked from the cloud disk to be sent as a file message: its disk file id and extra (auth) data. */
public class CloudFileInfo {
    public byte[] fileId;
    public String extra;
}
