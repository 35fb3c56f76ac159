package unnamed;

/** The signed-in account as keys of per-account data name it. */
public class AccountInfo {
    /** The signed-in user's id (0 when no one is signed in). */
    public static long getCurrentAccountId() {
        return AccountManager.getInstance().getLoginUserId();
    }

    /** The calendar server account: its host (domain), address, sign-in and proxy, and the CalDAV request's params. */
    public String domain = "";
    public String email = "";
    public String userName = "";
    public String password = "";
    public String proxyHost = "";
    public long proxyPort;
    public String proxyUserName = "";
    public String proxyPassword = "";
    public CalendarParams params = new CalendarParams();

    /** What a CalDAV request works on: the server's paths and tokens, the event, the time range and hrefs to load. */
    public static class CalendarParams {
        public boolean useHttps;
        public boolean hasSession;
        public boolean oauthEnabled;
        public String oauthToken = "";
        public String mobileMeToken = "";
        public String principalPath = "";
        public String homePath = "";
        public String collectionPath = "";
        public String syncToken = "";
        public CalendarEvent event;
        public long rangeStart;
        public long rangeEnd;
        public boolean includeCalendarData;
        public java.util.LinkedList<String> hrefs = new java.util.LinkedList<>();
        public int batchSize;
        public java.util.List<CalendarEvent> existingEvents = new java.util.ArrayList<>();
    }
}
