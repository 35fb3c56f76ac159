package unnamed;

/**
 * A local file on its way into the transfer station: its upload record id, the station's file id once made, the
 * path, name and size, the digests signing gives, the upload's state (2 uploading, 3 paused, 4 failed, 8 done) and
 * stage (0 to sign, 1 signed, 2 made), its progress (%) and the key, kind, host and port the bytes go to.
 */
public class FtnFile {
    String uploadId;
    String fid;
    String filePath;
    String fileName;
    long fileSize;
    int state;
    int stage;
    int progress;
    int displayProgress;
    long uploadedSize;
    String md5;
    String sha;
    boolean pending = true;
    boolean created;
    String remoteId;
    String uploadKey;
    int uploadType;
    String uploadIp;
    String uploadPort;
    private String statusText = "";

    public String getUploadId() {
        return uploadId;
    }

    public String getFid() {
        return fid;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDisplayProgress(int displayProgress) {
        this.displayProgress = displayProgress;
    }

    public void setUploadedSize(long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public String getMd5() {
        return md5;
    }

    public String getSha() {
        return sha;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
        this.fid = remoteId;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setUploadIp(String uploadIp) {
        this.uploadIp = uploadIp;
    }

    public void setUploadPort(String uploadPort) {
        this.uploadPort = uploadPort;
    }

    /** The line shown for the upload: its progress while it runs, else its state. */
    public void refreshProgress() {
        switch (state) {
            case 2: statusText = displayProgress + "%"; break;
            case 3: statusText = "paused"; break;
            case 4: statusText = "failed"; break;
            case 8: statusText = "done"; break;
            default: statusText = "";
        }
    }

    public String getStatusText() {
        return statusText;
    }
}
