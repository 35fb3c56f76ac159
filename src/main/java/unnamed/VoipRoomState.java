package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.tencent.wework.foundation.model.pb.Wxvoip;

/**
 * The state of the voip room a talk enters: its id and kind, who called whom and who invited this account, the
 * invite's kind (1 video, 2 voice …), the room's members, and the document or screen shared into it.
 */
public class VoipRoomState {
    public long roomId;
    public boolean videoOn;
    public int roomType;
    public int status;
    public int flags;
    public int mediaType;
    public String callId = "";
    public long callerVid;
    public long calleeVid;
    public long inviterVid;
    public long peerId;
    public long hostVid;
    public long focusVid;
    public boolean hasPstnMember;
    private int inviteType;
    public Wxvoip.WXVoipMember[] wxMembers;
    public final Map<Long, GroupMemberInfo> members = new HashMap<>();
    public final Map<Long, GroupMemberInfo> memberInfos = new HashMap<>();
    public List<GroupMemberInfo> memberList;
    public List<GroupMemberInfo> lastMemberList;
    public Map<Long, GroupMemberInfo> oldMembers;
    public byte[] shareDocName;
    public long shareDocVid;
    public int shareDocStartTime;
    public long shareScreenVid;
    public int shareScreenStartTime;

    public int getInviteType() {
        return inviteType;
    }

    /** Sets the invite's kind; why (for the log). */
    public void setInviteType(int type, String why) {
        WwLog.logDebug("VoipRoomState", "setInviteType", inviteType, type, why);
        inviteType = type;
    }

    public void resetShareDoc() {
        shareDocName = null;
        shareDocVid = 0L;
        shareDocStartTime = 0;
    }

    public void resetShareScreen() {
        shareScreenVid = 0L;
        shareScreenStartTime = 0;
    }

    /** Back to the state before a call. */
    public void reset() {
        roomId = 0;
        videoOn = false;
        roomType = 0;
        status = 0;
        flags = 0;
        mediaType = 0;
        callId = "";
        callerVid = calleeVid = inviterVid = peerId = hostVid = focusVid = 0L;
        hasPstnMember = false;
        inviteType = 0;
        wxMembers = null;
        members.clear();
        memberInfos.clear();
        memberList = null;
        lastMemberList = null;
        oldMembers = null;
        resetShareDoc();
        resetShareScreen();
    }

    /** The meeting appointment of the room, as the engine hands it (a VoipConference.MeetingAppoint). */
    public byte[] appointData;
}
