package unnamed;

import java.util.LinkedList;

/** What a calendar protocol request brought: paths and tokens of the account, its calendars and events. */
public class CalendarResultData {
    public int statusCode;
    public String authToken;
    public String syncToken;
    public String homePath;
    public String principalPath;
    public LinkedList<CalendarFolder> calendars;
    /** Events that are new or changed on the server (by href and etag; with their data once loaded). */
    public LinkedList<CalendarEvent> events;
    public LinkedList<String> deletedHrefs;
    public LinkedList<CalendarEvent> multiEvents;
    /** The event a request added, changed or loaded. */
    public CalendarEvent event;
}
