package com.tencent.qqmail.model.qmdomain;

/** The body of a mail (HTML). */
public class MailContent {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
