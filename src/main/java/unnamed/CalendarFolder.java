package unnamed;

/** A calendar on a CalDAV server: where it is, its name, change tags and what the account may do in it. */
public class CalendarFolder {
    public String href;
    public String displayName;
    public String ctag;
    public String syncToken;
    public boolean canRead;
    public boolean canWrite;
    public boolean canWriteProperties;
    public boolean canWriteContent;
    public boolean canBind;
    public boolean canUnbind;
}
