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

    /** The size as the server shows it ("12K", "3.2M"). */
    private String size = "";

    private int accountId;

    private String remoteId;

    private String formerMd5;

    private String attachSha;

    private boolean encryptMail;

    /** 1 when the downloaded copy is kept encrypted. */
    public int isCacheEncry;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size == null ? "" : size;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getFormerMd5() {
        return formerMd5;
    }

    public String getAttachSha() {
        return attachSha;
    }

    public boolean isEncryptMail() {
        return encryptMail;
    }

    public void setEncryptMail(boolean encryptMail) {
        this.encryptMail = encryptMail;
    }

    public void setIsCacheEncry(int isCacheEncry) {
        this.isCacheEncry = isCacheEncry;
    }

    /** The attachment is downloaded: its copy is on the device. */
    public boolean isExist() {
        String path = preview == null ? null : preview.getLocalPath();
        return path != null && !path.isEmpty() && new java.io.File(path).isFile();
    }

    public boolean isBigAttach() {
        return false;
    }

    /** How a protocol (IMAP, Exchange) mail's attachment is fetched; null for the mail server's own. */
    private AttachProtocol protocol;

    public AttachProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(AttachProtocol protocol) {
        this.protocol = protocol;
    }
}
