package unnamed;

import android.content.DialogInterface;

/** A meeting to enter through the meeting module (IMeeting), and how the entry shows itself. */
public class EnterMeetingParam {
    public String meetingCode;
    public long meetingId;
    /** The conversation the meeting is entered from (0: none). */
    public long convID;
    public String fromScene;
    /** Which notice the check before entering shows (0: the default one). */
    public long dialogScene;
    public boolean ignoreShowDialog;
    /** How long (ms) the entry waits before it shows its loading; 0 or less shows none. */
    public long progressDelay = 750L;
    /** The loading may be cancelled. */
    public boolean show;
    /** Hears the button of a notice that stops the entry. */
    public DialogInterface.OnClickListener listener;
    public boolean ignoreMeetingAdvanceFuncCheck;
    /** For an entry from a shared document: the document and its share key. */
    public String docId;
    public String shareKey;

    public long getConvId() {
        return convID;
    }
}
