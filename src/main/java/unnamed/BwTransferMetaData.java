package unnamed;

/** What an upload to the file transfer station gives back: the file's address, its AES key and the image's md5. */
public class BwTransferMetaData {
    public String bigUrl;
    public String aesKey;
    public String bigImageFileMd5;

    public BwTransferMetaData(String bigUrl, String aesKey, String bigImageFileMd5) {
        this.bigUrl = bigUrl;
        this.aesKey = aesKey;
        this.bigImageFileMd5 = bigImageFileMd5;
    }
}
