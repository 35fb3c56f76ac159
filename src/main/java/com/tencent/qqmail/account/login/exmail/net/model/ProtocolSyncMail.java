/*
 * Holds one protocol mailbox as plain fields, the address, the receive and send servers and the
 * password, each read and written only through its own getter and setter, with no checks or
 * defaults beyond null.
 */
package com.tencent.qqmail.account.login.exmail.net.model;

import com.tencent.qqmail.account.model.HostInfo;

/** A protocol (IMAP/POP3/Exchange) mailbox the mail server keeps for the user: its address, servers and encrypted password. */
public class ProtocolSyncMail {
    private String alias;
    private HostInfo recv_info;
    private HostInfo send_info;
    private String pwd;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public HostInfo getRecv_info() {
        return recv_info;
    }

    public void setRecv_info(HostInfo recvInfo) {
        this.recv_info = recvInfo;
    }

    public HostInfo getSend_info() {
        return send_info;
    }

    public void setSend_info(HostInfo sendInfo) {
        this.send_info = sendInfo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public String toString() {
        // The password field is not printed, and each server prints through HostInfo.toString,
        // which gives host, mailtype, port, ssl and user name but no password.
        return "ProtocolSyncMail(alias=" + alias + ", recv=" + recv_info + ", send=" + send_info + ")";
    }
}
