package com.tencent.qqmail.model.qmdomain;

/** A name and address as a mail names them (sender, receivers). The name may be missing. */
public class MailRefContact {

    private String name;

    private String address = "";

    public MailRefContact() {
    }

    public MailRefContact(String name, String address) {
        this.name = name;
        this.address = address == null ? "" : address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }
}
