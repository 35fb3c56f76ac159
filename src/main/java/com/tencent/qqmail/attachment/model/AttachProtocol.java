package com.tencent.qqmail.attachment.model;

/** How a protocol mail's attachment is fetched: type 0 from the mail's own protocol server, as its preview files. */
public class AttachProtocol {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
