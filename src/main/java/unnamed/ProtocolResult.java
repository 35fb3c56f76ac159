package unnamed;

/** The answer of a calendar protocol request: its account, error (0: none) and the data it brought. */
public class ProtocolResult {
    public String account;
    public int errorCode;
    public String errorMessage;
    public CalendarResultData data;

    /** The protocol that answered: 1 ActiveSync-like (collection ids, sync keys), 2 CalDAV. */
    public int protocolType;
}
