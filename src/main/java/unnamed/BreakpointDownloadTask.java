package unnamed;

/** A big attachment's download, which the server serves by its file id and storage key (dfs key). */
public class BreakpointDownloadTask extends DownloadTask {
    private String fileId;
    private String dfsKey;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setDfsKey(String dfsKey) {
        this.dfsKey = dfsKey;
    }

    public String getDfsKey() {
        return dfsKey;
    }
}
