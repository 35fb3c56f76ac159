package unnamed;

/** A meeting a shared document asks to join: the document, its share key and the meeting (id as text). */
public class JoinMeetingParam {
    public String docId;
    public String shareKey;
    public String meetingCode;
    public long meetingId;
}
