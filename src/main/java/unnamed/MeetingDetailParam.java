package unnamed;

/** A meeting whose detail a shared document asks to open: the document, its share key and the meeting (id as text). */
public class MeetingDetailParam {
    public String docId;
    public String shareKey;
    public String meetingCode;
    public long meetingId;
}
