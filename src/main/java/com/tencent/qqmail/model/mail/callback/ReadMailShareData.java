package com.tencent.qqmail.model.mail.callback;

/** A mail's share address: the page that shows the mail to whoever opens it. */
public class ReadMailShareData {
    public String sharemail_url;
}
