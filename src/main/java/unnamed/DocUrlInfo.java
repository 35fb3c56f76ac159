package unnamed;

/** What a document address names: its type ("doc", "sheet" …), its secret id in the address and its file id. */
public final class DocUrlInfo {
    private final String url;
    private final String docType;
    private final String secretId;
    private final String fileId;

    public DocUrlInfo(String url, String docType, String secretId, String fileId) {
        this.url = url;
        this.docType = docType;
        this.secretId = secretId;
        this.fileId = fileId;
    }

    public String url() {
        return url;
    }

    public String getDocType() {
        return docType;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getFileId() {
        return fileId;
    }

    public String docId() {
        return fileId;
    }

    /** Snapshot files are named after the secret id. */
    public String snapshotKey() {
        return secretId;
    }
}
