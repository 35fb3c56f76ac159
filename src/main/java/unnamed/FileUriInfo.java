/*
 * Carries the metadata of a file-opening URI with scheme "wwfile" and authority "openDocument",
 * and converts it both ways. toUriString writes ftnType, fileId, fileName, fileSize and md5 as
 * query parameters, omitting nulls and zeros. The String constructor reads the same five
 * parameters back through getQueryParameter and getLongQueryParameter, then derives extension and
 * mimeExtension from the name. FileUriUtils.buildUri fills an empty instance through the static
 * setters before calling toUriString.
 */
package unnamed;

import android.net.Uri;

public class FileUriInfo {
    public String extension;
    public String fileId;
    public String fileName;
    public long fileSize;
    public int ftnType;
    public String md5;
    public String mimeExtension;

    public static void setFileName(FileUriInfo fileUriInfo, String fileName) {
        fileUriInfo.fileName = fileName;
    }

    public static void setFileSize(FileUriInfo fileUriInfo, long fileSize) {
        fileUriInfo.fileSize = fileSize;
    }

    public static void setFileId(FileUriInfo fileUriInfo, String fileId) {
        fileUriInfo.fileId = fileId;
    }

    public static void setFtnType(FileUriInfo fileUriInfo, int ftnType) {
        fileUriInfo.ftnType = ftnType;
    }

    public static void setMd5(FileUriInfo fileUriInfo, String md5) {
        fileUriInfo.md5 = md5;
    }

    /**
     * Uri.getQueryParameter gives null for an absent key; "" comes back only when the call throws,
     * for example on a URI that is not hierarchical.
     */
    public static String getQueryParameter(Uri uri, String key) {
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A missing or non-numeric value makes parseLong throw, so the result is 0: "fileSize=abc" and
     * no fileSize at all both give 0.
     */
    public static long getLongQueryParameter(Uri uri, String key) {
        try {
            return Long.parseLong(getQueryParameter(uri, key));
        } catch (Exception e) {
            return 0;
        }
    }

    public String toUriString() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("wwfile");
        builder.authority("openDocument");
        // Zero values are left out, which parsing maps straight back to 0, so a round trip keeps
        // them.
        if (this.ftnType != 0) {
            builder.appendQueryParameter("ftnType", String.valueOf(this.ftnType));
        }
        String fileId = this.fileId;
        if (fileId != null) {
            builder.appendQueryParameter("fileId", fileId);
        }
        String fileName = this.fileName;
        if (fileName != null) {
            builder.appendQueryParameter("fileName", fileName);
        }
        long fileSize = this.fileSize;
        if (0 != fileSize) {
            builder.appendQueryParameter("fileSize", String.valueOf(fileSize));
        }
        String md5 = this.md5;
        if (md5 != null) {
            builder.appendQueryParameter("md5", md5);
        }
        return builder.toString();
    }

    /**
     * Leaves extension and mimeExtension null, unlike the parsing constructor, which sets them to
     * "" before deriving them.
     */
    public FileUriInfo() {
        this.fileId = null;
        this.fileName = null;
        this.fileSize = 0;
        this.md5 = null;
        this.ftnType = 0;
    }

    public FileUriInfo(String uriStr) {
        this.fileId = null;
        this.fileName = null;
        this.fileSize = 0;
        this.md5 = null;
        this.ftnType = 0;
        this.extension = "";
        this.mimeExtension = "";
        Uri uri = Uri.parse(uriStr);
        setFileName(this, getQueryParameter(uri, "fileName"));
        setFileId(this, getQueryParameter(uri, "fileId"));
        setFileSize(this, getLongQueryParameter(uri, "fileSize"));
        // The long is narrowed to int, so only its low 32 bits are kept.
        setFtnType(this, (int) getLongQueryParameter(uri, "ftnType"));
        setMd5(this, getQueryParameter(uri, "md5"));
        // The piece of fileName after its last dot. mimeExtension is then looked up from it.
        this.extension = AppConfig2.getFileExtension(this.fileName);
        this.mimeExtension = FileUriUtils.getExtensionFromMimeType(this.extension);
    }

    /**
     * With extension "" the result is just ".".
     */
    public String getDotExtension() {
        return "." + this.extension;
    }

    public String getFileId() {
        return this.fileId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public int getFtnType() {
        return this.ftnType;
    }
}
