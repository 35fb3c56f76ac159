package unnamed;

/** Which message was revoked, as published to the message list when a revoke arrives. */
public class RevokedMessageInfo {
    private long id;
    private int subId;
    private long senderId;
    private long remoteId;
    private int contentType;

    public void setId(long id) {
        this.id = id;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
