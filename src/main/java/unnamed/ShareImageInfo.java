package unnamed;

/**
 * A picture another module shares into the viewer: sourceType 0 is an encrypted local file (path,
 * AES key, file key), anything else an address.
 */
public class ShareImageInfo {
    public int sourceType;
    public String path;
    public String aesKey;
    public long fileKey;
}
