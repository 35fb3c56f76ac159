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

    /** The account the contact was read under. */
    private int accountId;

    /** The app that sent the mail in the sender's name; empty for a person. */
    private String appId;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The name to show: the contact's name, or the address when it has none. */
    public String getNick() {
        return name == null || name.isEmpty() ? address : name;
    }
}
