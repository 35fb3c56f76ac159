package com.tencent.qqmail.model.qmdomain;

import com.tencent.qqmail.attachment.model.Attach;

/** A document the mail links to for editing together: its kind (type) and address. */
public class MailEditAttach extends Attach {

    private int type;

    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
