package com.tencent.qqmail.attachment.model;

import java.util.ArrayList;

/** How an attachment is previewed: the server's preview url, the local copy, and the preview pages' files. */
public class AttachPreview {

    private String url;

    private String localPath;

    private ArrayList<String> previewPaths = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public ArrayList<String> getPreviewPaths() {
        return previewPaths;
    }

    private String downloadPath;

    /** Where the attachment is saved when downloaded. */
    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /** The thumbnail's address (relative to the account's host unless it starts with "http"). */
    private String icon;

    /** The file's key on the large-attachment server. */
    private String fileKey;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /** The downloaded copy on the device (the local path). */
    public String getMyDisk() {
        return localPath;
    }

    public void setMyDisk(String path) {
        this.localPath = path;
    }
}
