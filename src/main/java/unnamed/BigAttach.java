package unnamed;

/**
 * A mail's big attachment, kept in the transfer station: its account, file id, key and code (and the key and code to
 * download it with), name, expiry time (s), and once asked for the url it downloads from and the path it is saved to.
 */
public class BigAttach {
    private final int accountId;
    private final String fid;
    private final String key;
    private final String code;
    private final String fileName;
    private final long expireTime;
    private final String downloadKey;
    private final String downloadCode;
    private String downloadUrl;
    private String url;
    private String savePath;

    public BigAttach(int accountId, String fid, String key, String code, String fileName, long expireTime) {
        this.accountId = accountId;
        this.fid = fid;
        this.key = key;
        this.code = code;
        this.fileName = fileName;
        this.expireTime = expireTime;
        this.downloadKey = key;
        this.downloadCode = code;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getFid() {
        return fid;
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public String getFileName() {
        return fileName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public String getDownloadCode() {
        return downloadCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }
}
