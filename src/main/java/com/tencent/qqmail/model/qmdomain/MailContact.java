package com.tencent.qqmail.model.qmdomain;

/** A contact of the mail address book; as a mail's sender or receiver it is a MailRefContact. */
public class MailContact extends MailRefContact {

    public MailContact(String name, String email) {
        super(name, email);
    }

    public String getEmail() {
        return getAddress();
    }
}
