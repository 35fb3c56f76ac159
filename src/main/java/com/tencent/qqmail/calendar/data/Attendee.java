package com.tencent.qqmail.calendar.data;

/**
 * One invited to a calendar event: address, name and answer (status 2 accepted, 3 tentative, 4 declined; acceptOnce:
 * the answer holds for this occurrence only).
 */
public class Attendee {

    private String email;

    private String name;

    private int status;

    private boolean acceptOnce;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAcceptOnce() {
        return acceptOnce;
    }

    public void setAcceptOnce(boolean acceptOnce) {
        this.acceptOnce = acceptOnce;
    }
}
