package com.tencent.qqmail.model.qmdomain;

/**
 * A file a mail being written carries: attachPath is where the user picked it, uploadDataPath
 * what is uploaded, absAttachPath the absolute local path. An in-body image is shown inside the
 * body (an img tag naming its path) rather than listed as an attachment.
 */
public class AttachInfo {

    private String attachName;

    private String attachPath;

    private String uploadDataPath;

    private String absAttachPath;

    private boolean isInBodyImage;

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public String getUploadDataPath() {
        return uploadDataPath;
    }

    public void setUploadDataPath(String uploadDataPath) {
        this.uploadDataPath = uploadDataPath;
    }

    public String getAbsAttachPath() {
        return absAttachPath;
    }

    public void setAbsAttachPath(String absAttachPath) {
        this.absAttachPath = absAttachPath;
    }

    public boolean isInBodyImage() {
        return isInBodyImage;
    }

    public void setInBodyImage(boolean inBodyImage) {
        isInBodyImage = inBodyImage;
    }
}
