package com.tencent.qqmail.model.qmdomain;

import com.tencent.qqmail.attachment.model.Attach;

/** A file of the drive the mail links to: its id in the drive (fileid) and its share address. */
public class MailWeDriveAttach extends Attach {

    private String fileid;

    private String url;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
