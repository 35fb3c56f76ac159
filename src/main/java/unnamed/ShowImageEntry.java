package unnamed;

/**
 * One entry of a list handed to the viewer: type 0/4 an encrypted file image, 2 a local video,
 * 3/5 a video id, anything else an image address; value is the id, path or address.
 */
public class ShowImageEntry {
    public int type;
    public String value;
    public String aesKey;
    public String md5;
    public long size;
}
