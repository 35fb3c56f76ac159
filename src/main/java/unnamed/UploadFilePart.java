package unnamed;

/** One file of a multipart upload: its file name, bytes, form field name and content type. */
public final class UploadFilePart {
    public final String fileName;
    public final byte[] data;
    public final String fieldName;
    public final String contentType;

    public UploadFilePart(String fileName, byte[] data, String fieldName, String contentType) {
        this.fileName = fileName;
        this.data = data == null ? new byte[0] : data;
        this.fieldName = fieldName;
        this.contentType = contentType;
    }
}
