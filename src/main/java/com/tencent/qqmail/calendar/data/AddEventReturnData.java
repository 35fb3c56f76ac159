package com.tencent.qqmail.calendar.data;

/**
 * The server's answer to an event sent: the id, uid (and for CalDAV the path and eTag) it keeps the event under,
 * and whether the event and its exceptions were taken.
 */
public class AddEventReturnData {

    private String eventSvrId;
    private String eventUid;
    private String eventPath;
    private String eTag;
    private boolean eventChangeSuccess;
    private boolean exceptionChangeSuccess;

    public String getEventSvrId() {
        return eventSvrId;
    }

    public void setEventSvrId(String eventSvrId) {
        this.eventSvrId = eventSvrId;
    }

    public String getEventUid() {
        return eventUid;
    }

    public void setEventUid(String eventUid) {
        this.eventUid = eventUid;
    }

    public String getEventPath() {
        return eventPath;
    }

    public void setEventPath(String eventPath) {
        this.eventPath = eventPath;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public boolean isEventChangeSuccess() {
        return eventChangeSuccess;
    }

    public void setEventChangeSuccess(boolean eventChangeSuccess) {
        this.eventChangeSuccess = eventChangeSuccess;
    }

    public boolean isExceptionChangeSuccess() {
        return exceptionChangeSuccess;
    }

    public void setExceptionChangeSuccess(boolean exceptionChangeSuccess) {
        this.exceptionChangeSuccess = exceptionChangeSuccess;
    }
}
