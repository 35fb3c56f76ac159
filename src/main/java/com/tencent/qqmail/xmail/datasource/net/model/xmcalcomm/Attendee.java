package com.tencent.qqmail.xmail.datasource.net.model.xmcalcomm;

/** An attendee as the calendar CGI takes it: status is the answer, acceptonce 1 for this occurrence only. */
public class Attendee {

    private String name;

    private String email;

    private Integer status;

    private Integer acceptonce;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAcceptonce() {
        return acceptonce;
    }

    public void setAcceptonce(Integer acceptonce) {
        this.acceptonce = acceptonce;
    }
}
