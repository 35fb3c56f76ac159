package unnamed;

/** The urls the xmail server gives a transfer station file: its thumbnail, preview, download and share urls. */
public class CachedFileInfo {
    final String fid;
    final String thumbnailUrl;
    final String previewUrl;
    final String downloadUrl;
    final String shareUrl;

    public CachedFileInfo(String fid, String thumbnailUrl, String previewUrl, String downloadUrl, String shareUrl) {
        this.fid = fid;
        this.thumbnailUrl = thumbnailUrl;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
        this.shareUrl = shareUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
