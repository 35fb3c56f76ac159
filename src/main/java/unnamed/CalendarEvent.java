/*
 * Carries one event as a mutable bean with no logic. Each field starts as null, 0 or false until
 * its setter runs, and no setter checks or converts the value it is given.
 */
package unnamed;

/**
 * A CalDAV event: where it is on the server (href), its version there (etag), and what it holds (uid, subject,
 * location, body, start and end in seconds, whether it lasts whole days, its organizer).
 */
public class CalendarEvent {
    private String href;
    private String etag;
    private String locationUrl;
    private String uid;
    private String subject;
    private String location;
    private String body;
    /**
     * Counted in seconds, not milliseconds, so a value from System.currentTimeMillis must be
     * divided by 1000 before it is set.
     */
    private long startTime;
    /**
     * No check ties this to startTime, so callers must keep it at or after the start themselves.
     */
    private long endTime;
    /**
     * Defaults to false, so an event whose flag is never set counts as timed rather than
     * whole-day.
     */
    private boolean allDay;
    private String organizer;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getEtag() {
        return etag;
    }

    /**
     * Only this setter changes the etag; editing the other fields leaves it as it was.
     */
    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }
}
