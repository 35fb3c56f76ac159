package com.tencent.qqmail.attachment.model;

/** An attachment of a mail: its file name and suffix, its id in the attachment store (hashId) and its preview. */
public class Attach {

    private long hashId;

    private String name;

    private String suffix;

    private AttachPreview preview = new AttachPreview();

    public long getHashId() {
        return hashId;
    }

    public void setHashId(long hashId) {
        this.hashId = hashId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public AttachPreview getPreview() {
        return preview;
    }

    public void setPreview(AttachPreview preview) {
        this.preview = preview;
    }
}
