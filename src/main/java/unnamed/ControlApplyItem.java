package unnamed;

import com.tencent.wework.foundation.model.pb.VoipConference;

/** A member's request to the meeting's host (to open their microphone, bit 1, or camera, bit 2), as it came. */
public class ControlApplyItem {
    private final VoipConference.PVControlApplyMsg applyMsg;

    public ControlApplyItem(VoipConference.PVControlApplyMsg applyMsg) {
        this.applyMsg = applyMsg;
    }

    public VoipConference.PVControlApplyMsg getApplyMsg() {
        return applyMsg;
    }

    /** The member who made the request, as the member list shows it (null when not given). */
    public ContactItem3 contact;

    /** The request and the member who made it. */
    public ControlApplyItem(ContactItem3 contact, VoipConference.PVControlApplyMsg applyMsg) {
        this(applyMsg);
        this.contact = contact;
    }
}
